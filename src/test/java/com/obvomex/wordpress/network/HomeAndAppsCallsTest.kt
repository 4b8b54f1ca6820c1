/*
 * Checks the home dashboard and the builder's apps list. The apps calls are expected to read their
 * token from ViewUtils.authToken, so it is set before each call, and changing the token changes
 * the answer. The second test stores the dashboard with offline mode on while online. It then
 * reads the dashboard back with no active network, from a host that cannot be reached, and resets
 * offline mode in finally.
 */
package com.obvomex.wordpress.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.common.safeApiCall
import app.network.OfflineMode
import app.network.ServiceLocator
import app.repository.GetAsyncDashboardLambda
import app.repository.HomeRepository
import app.repository.MyAppsRepository
import app.repository.fetchApps
import app.result.ApiInterface
import app.result.AppConfig
import app.result.CacheStore
import app.result.Result
import app.util.ViewUtils
import com.obvomex.wordpress.StubApi
import com.obvomex.wordpress.StubApi.url
import com.obvomex.wordpress.base.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class HomeAndAppsCallsTest {
    private val api = StubApi.api()

    @Test
    fun homeDashboardAndTheBuildersAppsListAndLogout() = runBlocking {
        val dashboard = GetAsyncDashboardLambda(HomeRepository(api, null, null), url("get_async_dashboard"))()
        // Index 1 is the second dashboard section.
        assertEquals(listOf("Tea Towel"), dashboard!![1].value!!.map { it.name })

        // The apps repository uses its own ApiInterface built for the admin API URL, not the
        // shared api.
        val apps = MyAppsRepository(ServiceLocator.create(AppConfig.adminApiUrl) as ApiInterface)
        ViewUtils.authToken = "admin-token-1"
        // The search term "bak" is expected to match only bakery-client.
        assertEquals(listOf("bakery-client"), apps.fetchApps(hashMapOf("page" to 1, "limit" to 20, "search_field" to "bak")).body()!!.data!!.map { it.client_id })
        assertEquals(200, (apps.performLogout() as Result.Success).value.code)
        ViewUtils.authToken = "expired"
        // An expired token still gives a response body, and that body's code is 401.
        assertEquals(401, apps.fetchApps(hashMapOf("page" to 1)).body()!!.code)
    }

    @Test
    fun withOfflineModeTheDashboardIsStoredAndReadFromRoomWhenTheNetworkIsGone() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = HomeRepository(api, AppDatabase.getInstance(context), CacheStore(context))
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        connectivity.setNetworkCapabilities(manager.activeNetwork, internet)
        OfflineMode.enabled = true
        try {
            val online = safeApiCall { GetAsyncDashboardLambda(repository, url("get_async_dashboard"))() }
            assertEquals(listOf("New arrivals", "On sale"), (online as Result.Success).value!!.map { it.label })
            // With no active network, the next call must be answered from Room.
            connectivity.setActiveNetworkInfo(null)
            // The unreachable URL means a Success here can only come from storage.
            val offline = safeApiCall { GetAsyncDashboardLambda(repository, "https://nowhere.invalid/api/dashboard")() }
            assertEquals(listOf("Tea Towel"), (offline as Result.Success).value!![1].value!!.map { it.name })
        } finally {
            // This runs even when an assertion fails, so offline mode never stays on for later
            // tests.
            OfflineMode.enabled = false
        }
    }
}
