package com.obvomex.wordpress.network.models.defaultData

/**
 * Runtime permissions the app asks for on Android; 1 enables one.
 */
data class AndroidPermissions(
    val is_enable_camera_permission: Int? = null,
    val is_enable_photos_permission: Int? = null,
    val is_enable_videos_permission: Int? = null,
    val is_enable_microphone_permission: Int? = null,
    val is_enable_contacts_permission: Int? = null,
    val is_enable_foreground_location_permission: Int? = null,
    val is_enable_background_location_permission: Int? = null
)
