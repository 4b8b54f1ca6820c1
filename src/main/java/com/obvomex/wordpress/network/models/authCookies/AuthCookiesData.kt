package com.obvomex.wordpress.network.models.authCookies

/**
 * Auth cookies response; only stored as JSON, no member is read.
 */
class AuthCookiesData
