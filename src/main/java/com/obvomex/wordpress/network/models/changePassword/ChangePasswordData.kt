package com.obvomex.wordpress.network.models.changePassword

/**
 * Change password response; only its success matters, no member is read.
 */
class ChangePasswordData
