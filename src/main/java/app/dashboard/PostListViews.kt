package app.dashboard

import android.widget.LinearLayout
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/** The post list's top ad container, under the property name the list screens use. */
val AMSPostListComposeView.topAdView: LinearLayout get() = getTopAdView()

/** The post list's bottom ad container, under the property name the list screens use. */
val AMSPostListComposeView.bottomAdView: LinearLayout get() = getBottomAdView()

/** The page list's top ad container, under the property name the list screens use. */
val AMSPageListComposeView.topAdView: LinearLayout get() = getTopAdView()

/** The page list's bottom ad container, under the property name the list screens use. */
val AMSPageListComposeView.bottomAdView: LinearLayout get() = getBottomAdView()

/** Ends the page list's loading state. */
fun AMSPageListComposeView.stopLoading() = hideProgress()
