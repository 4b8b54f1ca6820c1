// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal), which the package registries here
// don't serve: only the members the app calls. It keeps what it is given; no push ever arrives and
// permission is never granted.
package com.onesignal

import android.content.Context
import com.onesignal.notifications.INotificationClickListener

object OneSignal {
    var appId: String? = null
        private set

    fun initWithContext(context: Context, appId: String) {
        this.appId = appId
    }

    object Location {
        var isShared: Boolean = false
    }

    object User {
        var language: String? = null
        val tags = mutableMapOf<String, String>()
        val emails = mutableListOf<String>()

        fun addTag(key: String, value: String) {
            tags[key] = value
        }

        fun addEmail(email: String) {
            emails += email
        }
    }

    object Notifications {
        val clickListeners = mutableListOf<INotificationClickListener>()

        fun addClickListener(listener: INotificationClickListener) {
            clickListeners += listener
        }

        /** There is no push service: the answer is always "not permitted". */
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean = false
    }
}
