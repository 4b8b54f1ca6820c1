/*
 * Follows the app's start-up chain: init data, then default data, whose api_version_info supplies
 * the URLs for the settings and dashboard calls. The other tests expect each failure to carry its
 * kind: an HTTP 401 with the server's message for a wrong client token, and a network failure for
 * a host that cannot be reached.
 */
package com.obvomex.wordpress.network

import app.common.safeApiCall
import app.repository.DefaultErrorRepository
import app.repository.ErrorAppSettingsCall
import app.repository.ErrorAsyncDashboardCall
import app.repository.SplashDefaultDataCall
import app.repository.SplashInitDataCall
import app.repository.SplashRepository
import app.result.Result
import app.util.ViewUtils
import com.obvomex.wordpress.StubApi
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.initData.InitData
import com.obvomex.wordpress.network.models.settings.SettingsData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupCallsTest {
    private val api = StubApi.api()

    @Test
    fun initDefaultDataSettingsAndDashboardComeFromTheServer() = runBlocking {
        val splash = SplashRepository(api)
        val init = SplashInitDataCall(splash, "https://v2.cms.api.example/api/init")() as InitData
        assertEquals("2026-12-01 10:00:00", init.init_updated_at)

        val defaultData = SplashDefaultDataCall(splash, "https://wordpress.api.example/api/default")() as DefaultData
        // The settings URL is read from the default data rather than fixed in the test.
        val settingsUrl = defaultData.api_version_info!!.api_ams_wc_get_all_settings!!.apiUrl!!
        assertEquals("https://shop.example/api/get_all_settings", settingsUrl)
        // The theme is expected to list eleven bottom menu items.
        assertEquals(11, defaultData.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size)

        val errors = DefaultErrorRepository(api)
        val settings = ErrorAppSettingsCall(errors, settingsUrl)() as SettingsData
        assertEquals("woocommerce_default_catalog_orderby", settings[0].id)
        // The dashboard URL also comes from the default data.
        val dashboard = ErrorAsyncDashboardCall(errors, defaultData.api_version_info!!.api_ams_wc_get_async_dashboard!!.apiUrl)() as DashboardData
        assertEquals(listOf("New arrivals", "On sale"), dashboard.map { it.label })
        assertEquals(listOf(11, 12), dashboard[0].value!!.map { it.id })
    }

    @Test
    fun unknownClientIsAnHttpFailureWithTheServersMessage() = runBlocking {
        // With a wrong client token, the init call is expected to be refused by the server.
        ViewUtils.clientToken = "wrong"
        val result = safeApiCall { SplashInitDataCall(SplashRepository(api), "https://cms.api.example/api/wc/init")() }
        // This cast is the assertion: it throws on a Success and smart-casts result for the checks
        // after it.
        result as Result.Failure
        // An HTTP error answer is not flagged as a network error.
        assertEquals(false, result.isNetworkError)
        assertEquals(401, result.errorCode)
        assertEquals("Unknown client id or secret", result.errorBody?.message)
    }

    @Test
    fun unreachableHostIsANetworkFailure() = runBlocking {
        val result = safeApiCall { SplashInitDataCall(SplashRepository(api), "https://nowhere.invalid/api/init")() }
        // A host that cannot be reached gives a Failure flagged as a network error.
        assertTrue(result is Result.Failure && result.isNetworkError)
    }
}
