package com.obvomex.wordpress.network.models.postDetailResponse

/**
 * Post detail response; a named ArrayList subclass so Gson reads a top-level JSON array into it.
 */
class PostDetailResponse : ArrayList<PostDetailResponseItem>()
