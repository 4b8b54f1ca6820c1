package app.utility

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obvomex.wordpress.network.models.defaultData.DefaultData

/**
 * Fills a screen's top and bottom ad containers for its page type. No ad network is in the build,
 * so there is never an ad to show: the containers are hidden and completion is reported at once.
 */
class AdLoader(private val activity: Activity) {

    fun load(
        activity: Activity,
        defaultData: DefaultData,
        pageType: String,
        topContainer: ViewGroup,
        bottomContainer: ViewGroup
    ) {
        // Both containers are hidden so no empty space is left where an ad would go.
        topContainer.visibility = View.GONE
        bottomContainer.visibility = View.GONE
    }

    /**
     * loadAds and loadAmsAds both go to load; the three behave the same.
     */
    fun loadAds(activity: Activity, defaultData: DefaultData, pageType: String, topContainer: ViewGroup, bottomContainer: ViewGroup) =
        load(activity, defaultData, pageType, topContainer, bottomContainer)

    fun loadAmsAds(activity: Activity, defaultData: DefaultData, pageType: String, topContainer: ViewGroup, bottomContainer: ViewGroup) =
        load(activity, defaultData, pageType, topContainer, bottomContainer)

    /**
     * Unlike load, this path also reports completion through onShowAdComplete.
     */
    fun loadAd(
        activity: Activity,
        adUnitId: String?,
        adPosition: String?,
        topContainer: LinearLayout,
        bottomContainer: LinearLayout,
        onShowAdComplete: () -> Unit
    ) = AdsManager.showInterstitialAd(activity, adUnitId, adPosition, topContainer, bottomContainer, onShowAdComplete)
}
