package com.obvomex.wordpress.network.models.customApi.pages

/**
 * List of custom page terms; a named ArrayList subclass so Gson reads a top-level JSON array into it.
 */
class CustomPageList : ArrayList<CustomPageListItem>()
