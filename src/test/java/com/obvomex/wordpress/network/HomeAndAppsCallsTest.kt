package com.obvomex.wordpress.network

import app.network.ServiceLocator
import app.repository.GetAsyncDashboardLambda
import app.repository.HomeRepository
import app.repository.MyAppsRepository
import app.repository.fetchApps
import app.result.ApiInterface
import app.result.AppConfig
import app.result.Result
import app.util.ViewUtils
import com.obvomex.wordpress.StubApi
import com.obvomex.wordpress.StubApi.url
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeAndAppsCallsTest {
    private val api = StubApi.api()

    @Test
    fun homeDashboardAndTheBuildersAppsListAndLogout() = runBlocking {
        val dashboard = GetAsyncDashboardLambda(HomeRepository(api, null, null), url("get_async_dashboard"))()
        assertEquals(listOf("Tea Towel"), dashboard!![1].value!!.map { it.name })

        val apps = MyAppsRepository(ServiceLocator.create(AppConfig.adminApiUrl) as ApiInterface)
        ViewUtils.authToken = "admin-token-1"
        assertEquals(listOf("bakery-client"), apps.fetchApps(hashMapOf("page" to 1, "limit" to 20, "search_field" to "bak")).body()!!.data!!.map { it.client_id })
        assertEquals(200, (apps.performLogout() as Result.Success).value.code)
        ViewUtils.authToken = "expired"
        assertEquals(401, apps.fetchApps(hashMapOf("page" to 1)).body()!!.code)
    }
}
