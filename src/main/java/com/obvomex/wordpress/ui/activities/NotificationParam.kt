package com.obvomex.wordpress.ui.activities

import com.obvomex.wordpress.network.models.notifications.NotificationHandler

/** A push notification's param2 payload: what it asks to open. */
data class NotificationParam(
    val type: NotificationHandler? = null
)
