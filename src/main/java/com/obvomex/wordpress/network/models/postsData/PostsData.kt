package com.obvomex.wordpress.network.models.postsData

/**
 * List of posts; a named ArrayList subclass so Gson reads a top-level JSON array into it.
 */
class PostsData : ArrayList<PostsDataItem>()
