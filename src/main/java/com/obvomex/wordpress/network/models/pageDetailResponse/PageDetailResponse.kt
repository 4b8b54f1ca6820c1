package com.obvomex.wordpress.network.models.pageDetailResponse

/**
 * Page detail response; a named ArrayList subclass so Gson reads a top-level JSON array into it.
 */
class PageDetailResponse : ArrayList<PageDetailResponseItem>()
