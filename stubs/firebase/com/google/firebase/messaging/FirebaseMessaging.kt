// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the package
// registries here don't serve: only the members the app calls. A topic subscription does nothing.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    fun subscribeToTopic(topic: String): Task<Void?> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
