package app.dashboard

import android.app.Activity
import android.widget.LinearLayout
import app.utility.AdsManager

/** The custom post list's name for showing one ad unit. */
object AdsHelper {
    fun loadAndShowAd(
        activity: Activity,
        adUnitId: String,
        placement: String,
        adTopView: LinearLayout,
        adBottomView: LinearLayout,
        onShowAdComplete: () -> Unit
    ) = AdsManager.showInterstitialAd(activity, adUnitId, placement, adTopView, adBottomView, onShowAdComplete)
}
