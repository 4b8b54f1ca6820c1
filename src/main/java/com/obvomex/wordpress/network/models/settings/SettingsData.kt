package com.obvomex.wordpress.network.models.settings

/**
 * The settings list; a named ArrayList subclass so Gson reads a JSON array into SettingsDataItem.
 */
class SettingsData : ArrayList<SettingsDataItem>()
