/*
 * Gives the app's activities a shared base that logs lifecycle events and turns network changes
 * into onConnected and onDisconnected calls. Each onStart creates a NetworkMonitor from the system
 * ConnectivityManager with this activity as its listener, and onStop shuts it down. Activity
 * results go to activityResultListener, when set, before the superclass handles them. Most
 * lifecycle methods are final, so subclasses react through the abstract hooks; onResume and
 * onActivityResult stay open.
 */
package com.obvomex.wordpress.base

import logging.AppLogger

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.os.PersistableBundle

import androidx.appcompat.app.AppCompatActivity

import com.facebook.CallbackManager
import com.facebook.login.LoginManager

import network.ConnectivityChecker
import network.NetworkMonitor
import result.ActivityResultListener
import session.SessionStore
import app.viewmodel.DefaultErrorViewModel
import app.network.OfflineMode

abstract class BaseActivity : AppCompatActivity(),
    ConnectivityChecker.ConnectivityListener {
    var activityResultListener: ActivityResultListener? = null
    lateinit var dataStore: DefaultErrorViewModel
    lateinit var sessionStore: SessionStore
    var loginManager: LoginManager? = null
    var callbackManager: CallbackManager? = null
    lateinit var connectivityManager: ConnectivityManager
    private lateinit var networkMonitor: NetworkMonitor

    abstract fun onDisconnected()
    abstract fun onConnected()

    /**
     * Connectivity changes are forwarded only while OfflineMode.enabled is false.
     */
    final override fun onConnectivityChanged(connected: Boolean) {
        if(!OfflineMode.enabled){
            if (connected) onConnected() else onDisconnected()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.log(javaClass.name, "Inside Activuty Result home")
        activityResultListener?.handleResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This is the two-argument onCreate with a PersistableBundle, which the platform calls only
     * for activities set to persist across reboots; the usual one-argument onCreate is not covered
     * here.
     */
    final override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        AppLogger.log(this.javaClass.name, "CREATED")
    }

    final override fun onDestroy() {
        super.onDestroy()

        AppLogger.log(this.javaClass.name, "DESTROYED")
    }

    final override fun onPause() {
        super.onPause()
        AppLogger.log(this.javaClass.name, "PAUSED")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log(this.javaClass.name, "RESUMED")
    }

    final override fun onStart() {
        super.onStart()
        AppLogger.log(this.javaClass.name, "STARTED")

        // Both the manager and the monitor are created anew on every start, replacing the previous
        // instances.
        connectivityManager =
            this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        networkMonitor = NetworkMonitor(connectivityManager, this)
    }

    final override fun onStop() {
        super.onStop()
        AppLogger.log(this.javaClass.name, "STOPPED")
        // Relies on onStart having run first, as the activity lifecycle guarantees, because
        // networkMonitor is lateinit.
        networkMonitor.shutdown()
    }
}
