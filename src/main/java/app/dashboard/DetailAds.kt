package app.dashboard

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import app.result.AppConfig
import app.utility.AdsManager

// The detail screen's ad calls. No ad SDK is part of this build: there is no ad to show, so each
// call goes straight on to its completion.

fun AppConfig.Companion.loadAd(
    activity: Activity,
    adUnitId: String,
    adPosition: String,
    adTopView: LinearLayout,
    adBottomView: LinearLayout,
    onDone: () -> Unit
) = AdsManager.showInterstitialAd(activity, adUnitId, adPosition, adTopView, adBottomView, onDone)

/**
 * Ignores the ad unit id and calls onDone at once, on the caller's thread.
 */
fun AppConfig.Companion.loadInterstitialAds(activity: Activity, adUnitId: String?, onDone: () -> Unit) {
    onDone()
}

/**
 * Goes through the same interstitial call as loadAd; isFitBannerInFullScreen is not passed on.
 */
fun AppConfig.Companion.loadBannerAd(
    activity: Activity,
    adUnitId: String?,
    adPosition: String?,
    adTopView: LinearLayout,
    adBottomView: LinearLayout,
    isFitBannerInFullScreen: Int?,
    onLoaded: () -> Unit
) = AdsManager.showInterstitialAd(activity, adUnitId, adPosition, adTopView, adBottomView, onLoaded)

/**
 * A no-op: the script is not used.
 */
fun AppConfig.Companion.loadCustomAd(context: Context, script: String?) {}
