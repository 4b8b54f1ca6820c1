package app.result

import android.app.Activity

/**
 * The API base URLs of the chosen environment (MainActivity.applyEnvironment); live by default.
 * The app-open ad calls go straight on: no ad SDK is part of this build.
 */
class AppConfig {
    var adUnitId: String? = null

    fun loadAppOpenAd(activity: Activity, onLoaded: () -> Unit) {
        onLoaded()
    }

    fun showAppOpenAd(activity: Activity, onDone: () -> Unit) {
        onDone()
    }

    fun loadNextFromList(activity: Activity, onDone: () -> Unit) {
        // Load then show. Both call straight on, so onDone runs at once, on the caller's thread,
        // before this returns.
        loadAppOpenAd(activity) { showAppOpenAd(activity, onDone) }
    }

    companion object {
        var baseUrl = "https://wordpress.api.example"
        var baseUrlV2 = "https://v2.wordpress.api.example"
        var contentBaseUrl = "https://wordpress.api.example"
        var apiUrlV2 = "https://v2.wordpress.api.example/api"
        var adminApiUrl = "https://admin.example/api/"
        /**
         * Off by default.
         */
        var apiV2Enabled = false
        var apiV1BaseUrl: String? = null
        var apiV2BaseUrl: String? = null

        /** The v2 host, where the start screen retries the default data after a network failure. */
        val API_LOCATION: String get() = baseUrlV2
    }
}
