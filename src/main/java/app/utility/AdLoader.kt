package app.utility

import android.app.Activity
import android.view.ViewGroup
import com.obvomex.wordpress.network.models.defaultData.DefaultData

/**
 * Puts a page's monetization ads into its top and bottom containers. No ad network is part of
 * this build, so there is no ad to show and both containers stay empty.
 */
class AdLoader(private val activity: Activity) {
    fun loadAds(activity: Activity, defaultData: DefaultData, pageType: String, topContainer: ViewGroup, bottomContainer: ViewGroup) {
        topContainer.removeAllViews()
        bottomContainer.removeAllViews()
    }
}
