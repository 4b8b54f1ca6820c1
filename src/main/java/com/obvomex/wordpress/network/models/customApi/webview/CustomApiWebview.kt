package com.obvomex.wordpress.network.models.customApi.webview

/**
 * Response of the web view custom API; callers pass it on without reading any field.
 */
class CustomApiWebview
