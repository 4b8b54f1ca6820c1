/*
 * Checks what the application reads at start from stored settings. startWith commits the language
 * and theme to the preferences, sets the device's ANDROID_ID, then calls onCreate on the same
 * application object, so each start sees those values.
 */
package com.obvomex.wordpress

import app.theme.ThemeMode
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import device.deviceId
import language.selectedLangCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {
    private fun startWith(language: String?, theme: String): BaseApplication {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
            .putString("selected_language_code", language).putString("api_theme", theme).commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        app.onCreate()
        return app
    }

    @Test
    fun startSetsLanguageDeviceIdAndStoredTheme() {
        startWith("fr", "Dark")
        assertEquals("fr", selectedLangCode)
        assertEquals("a1b2c3", deviceId)
        assertEquals(ThemeMode.DARK, AppTheme.theme)
    }

    @Test
    @Config(qualifiers = "night")
    fun deviceThemeFollowsNightModeAndNoLanguageIsEmpty() {
        // A null language removes the key and yields "". Under the night qualifier, "Default"
        // follows night mode to DARK.
        startWith(null, "Default")
        assertEquals("", selectedLangCode)
        assertEquals(ThemeMode.DARK, AppTheme.theme)
        // onCreate runs again on the same object, so the stored "Light" replaces the earlier
        // result.
        startWith(null, "Light")
        assertEquals(ThemeMode.LIGHT, AppTheme.theme)
    }
}
