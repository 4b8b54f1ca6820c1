package app.dashboard

import android.app.Activity
import android.widget.LinearLayout
import app.utility.AdsManager

/** Shows the pages list's one ad unit in its top or bottom container. */
class PageListHelper(private val activity: Activity) {
    /**
     * Passes everything to AdsManager's interstitial call with this activity. onShowAdComplete is
     * handed on unchanged.
     */
    fun setUpAdTypeUI(
        adUnitId: String?,
        adPosition: String?,
        adTopView: LinearLayout,
        adBottomView: LinearLayout,
        onShowAdComplete: () -> Unit
    ) = AdsManager.showInterstitialAd(activity, adUnitId, adPosition, adTopView, adBottomView, onShowAdComplete)
}
