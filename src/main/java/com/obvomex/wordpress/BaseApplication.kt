/*
 * Sets up process-wide state when the app starts. After the superclass onCreate, it reads the
 * saved language code into selectedLangCode, stores the device's ANDROID_ID in device.deviceId,
 * and then initializes AppTheme. Because onCreate is final, subclasses cannot change this order.
 */
package com.obvomex.wordpress

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

import theme.AppTheme
import app.CoreApplication

import language.selectedLangCode

open class BaseApplication : CoreApplication() {
    private lateinit var prefs: SharedPreferences

    @SuppressLint("HardwareIds")
    final override fun onCreate() {
        super.onCreate()

        prefs = applicationContext.getSharedPreferences("MY_NEW_PREFERENCES",MODE_PRIVATE)

        prefs.getString("AMS_CLIENT_ID", "")
        prefs.getString("AMS_CLIENT_SECRET", "")
        val preferencesSelectedLangCode =
            getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // A missing key gives an empty string, not null.
        selectedLangCode =
            preferencesSelectedLangCode.getString("selected_language_code", "").toString()
        val android_id = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        device.deviceId = android_id

        AppTheme.initialize(this)
    }
}
