package app.utility

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

/** Shows one ad unit at its position; with no ad network in the build there is no ad, so it reports completion at once. */
object AdsManager {
    fun showInterstitialAd(
        activity: Activity,
        adUnitId: String?,
        adPosition: String?,
        adTopView: LinearLayout,
        adBottomView: LinearLayout,
        onShowAdComplete: () -> Unit
    ) {
        adTopView.visibility = View.GONE
        adBottomView.visibility = View.GONE
        // Called before returning on the caller's thread, so code after the call runs after the
        // callback.
        onShowAdComplete()
    }
}
