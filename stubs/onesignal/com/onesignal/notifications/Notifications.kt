// Stand-in for the OneSignal push SDK: see com/onesignal/OneSignal.kt.
package com.onesignal.notifications

interface INotification {
    val launchURL: String?
}

interface INotificationClickEvent {
    val notification: INotification
}

interface INotificationClickListener {
    fun onClick(event: INotificationClickEvent)
}
