package com.obvomex.wordpress.network.models.blogCategories

/**
 * List of blog categories; a named ArrayList subclass so Gson reads a top-level JSON array into it.
 */
class BlogCategories : ArrayList<BlogCategoriesItem>()
