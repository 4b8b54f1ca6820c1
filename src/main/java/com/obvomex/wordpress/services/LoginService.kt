package com.obvomex.wordpress.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The builder preview's login service, stopped with AuthActivity; nothing binds to it.
 */
class LoginService : Service() {
    /**
     * Always returns null, so the service can be started and stopped but never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
