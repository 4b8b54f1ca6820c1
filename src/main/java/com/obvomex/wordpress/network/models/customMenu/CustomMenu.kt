package com.obvomex.wordpress.network.models.customMenu

/**
 * A menu as a list of items; a named ArrayList subclass so Gson reads a JSON array into CustomMenuItem.
 */
class CustomMenu : ArrayList<CustomMenuItem>()
