package com.obvomex.wordpress.ui.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.j2_2
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import bottombar.OnBottomBarListener
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.notifications.NotificationHandler
import theme.AppTheme
import app.theme.ThemeMode
import databinding.ActivityHomeBinding
import app.dashboard.ChatFragment
import app.dashboard.DashboardFragment
import app.dashboard.SettingsBottomSheet
import app.dashboard.WebPageFragment
import insets.InsetsListener
import java.util.Locale
import logging.AppLogger
import theme.ColorItem
import app.utility.Utils
import webview.CookieRemovalCallback

class HomeActivity : BaseActivity(), OnBottomBarListener {

    private lateinit var mBinding: ActivityHomeBinding
    private val backStack = ArrayList<Any>()
    private lateinit var homeWebViewFragment: WebPageFragment
    private var hasListener = false
    private var currentFragment: Fragment? = null
    private var currentIndex = 0
    private var defaultData: DefaultData? = null

    private val fragments = ArrayList<Fragment>()
    private var badgeViewIdBase = 3000


    fun clearWebViewCaches() {
        fragments.forEach {
            if (it is WebPageFragment) {
                if (it.amsWebView != null) {
                    it.amsWebView?.browser?.clearCache(true);
                    // All cookies are cleared once per web fragment, not only that fragment's
                    // cookies, before its current URL is reloaded.
                    CookieManager.getInstance().removeAllCookies(CookieRemovalCallback());
                    it.amsWebView?.myValue?.let { it1 -> it.amsWebView?.loadUrlWithNetworkCheck(it1) }
                }
            }
        }
    }

    fun replaceFragment(fragment: Fragment) {
        try {
            // The fragment replaces the one at the pager's current position; any failure is only
            // printed.
            mBinding.fragment.adapter?.setFragmentAt(
                fragment,
                mBinding.fragment.currentPosition
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateCartBadge(count: String) {
        // The badge shows the sum of cart quantities, not the count argument; each quantity must
        // parse as an Int or toInt throws.
        val total = ApiData.ApiDataHolder.instance.getCartProducts(this).sumOf { it.quantity.toInt() }
        if (total == 0) {
            try {
                val badge =
                    mBinding.bottomBar.findViewById<TextView>(badgeViewIdBase + 600)
                if (badge != null) {
                    badge.text = 0.toString()
                    badge.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            try {
                val badge =
                    mBinding.bottomBar.findViewById<TextView>(badgeViewIdBase + 600)
                if (badge != null) {
                    badge.text = total.toString()
                    badge.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setLanguage(languageCode: String) {
        val utils = Utils
        val availableLanguages = utils.getCustomerLanguages()
        val sharedPreferences: SharedPreferences =
            this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val appLanguage =
            sharedPreferences.getString("selected_language_name", "").toString()
        var localCode: String
        // An empty code or "0" falls back to the default data's language, keeping only the part
        // before "_": "en_GB" becomes "en". With no default data this yields the string "null".
        val isoCode = if (languageCode.isEmpty() || languageCode == "0") {
            defaultData?.language.toString()
                .split("_")
                .first()
        } else languageCode

        // A stored language name takes precedence over languageCode; the incoming code is used
        // only when nothing has been saved yet.
        if(appLanguage.isEmpty()) {
            val matchedLanguage =
                availableLanguages.firstOrNull {it.systemCode.split("_")
                    .firstOrNull().equals(isoCode, true)
                            || it.code.split("_")
                        .firstOrNull().equals(isoCode, true)
                }

            if (matchedLanguage != null) {
                localCode = matchedLanguage.systemCode
                // Only the language part of the system code is kept: "pt_BR" and "pt-BR" both
                // become "pt".
                if (localCode.contains("_")) {
                    localCode = localCode.split("_")
                        .firstOrNull().toString()
                } else if (localCode.contains("-")) {
                    localCode = localCode.split("-")
                        .firstOrNull().toString()
                }

                val languageString = matchedLanguage.name
                val editor = getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).edit()
                editor.putString("language", languageString)
                editor.apply()
            } else {
                val languageString = "English (UK)"
                val editor = getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).edit()
                editor.putString("language", languageString)
                editor.apply()


                localCode = "en"
            }
        }
        else {
            // Throws NoSuchElementException when the saved language name matches no entry in
            // customerLanguages, so a stored name must stay present in that list.
            val matchedLanguage = availableLanguages.first { it.name == appLanguage }

            localCode = matchedLanguage.systemCode

            if (localCode.contains("_")) {
                localCode =
                    localCode.split("_")
                        .firstOrNull().toString()
            } else if (localCode.contains("-")) {

                localCode =
                    localCode.split("-")
                        .firstOrNull().toString()
            }
            val editor = getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).edit()

            editor.putString("language", appLanguage)
            editor.apply()
        }
        val editor = getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).edit()

        // "local" is written on every path, after "language", so both keys describe the same
        // choice.
        editor.putString("local", localCode)
        editor.apply()

        val newLocale = Locale(localCode)
        val resources: Resources = this@HomeActivity.getResources()
        val configuration: Configuration = resources.getConfiguration()
        val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()

        // The default locale and the resource configuration are both set, so later lookups and
        // formatting use the new language.
        Locale.setDefault(newLocale)
        configuration.setLayoutDirection(newLocale);
        configuration.setLocale(newLocale)
        resources.updateConfiguration(configuration, displayMetrics)

        // Mirror the window layout for right-to-left locales
        val layoutDirection = configuration.layoutDirection

        // The decor view is switched to RTL here but never back to LTR; AppConfig.isRtl is the
        // flag that follows every change.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            AppTheme.isRtl = true
        } else {
            AppTheme.isRtl = false
        }
    }


    fun handleNotification(item: NotificationHandler) {
        if (item.web_view_url.isNotEmpty()) {
            //Open web view
            val webViewFragment = WebPageFragment()
            val bundle = Bundle()
            bundle.putString("url", item.web_view_url)
            webViewFragment.arguments = bundle
            showFragment(webViewFragment, true)
        } else {
            //Opened Fragment
            val index = findBottomMenuIndex(item.item_type, null)
            // -1 means the item type has no bottom-menu tab, so a new fragment is pushed;
            // otherwise the matching tab is selected.
            if (index == -1) {
                val fragment = createFragmentForItem(item) ?: return

                // The fragment is shown only when the notification carries at least one non-empty
                // field.
                if (item.web_view_url.isNotEmpty() || item.item_id.isNotEmpty()
                    || item.item_title.isNotEmpty() || item.item_type.isNotEmpty()
                    || item.post_type.isNotEmpty() || item.slug.isNotEmpty() || item.rest_base.isNotEmpty()
                ) {
                    showFragment(fragment, true)
                }
            } else {
                setCurrentPosition(index)
            }
        }

    }


    fun updateStatusBarStyle() {

        val isDark = j2_2.h
        if (isDark == ThemeMode.DARK) {
            // Dark mode: Light status bar icons
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            val currentTheme = j2_2.H()
            if (defaultData == null) {
                val apiData = ApiData.ApiDataHolder.instance
                defaultData = apiData.getDefaultData(this)
            }

            var isDarkMode = false
            if (!currentTheme.colors.isNullOrEmpty()) {
                val list: List<ColorItem> = currentTheme.colors
                    ?: listOf(ColorItem())
                val hexColors = mutableListOf<ComposeColor>()
                for (i in list.indices) {
                    // Entries without a hex value are skipped, so hexColors may hold fewer items
                    // than the theme list.
                    if (list[i].hex != null) {
                        val hex = list[i].hex ?: "#000000"
                        // A missing alpha means fully opaque; the opacity is converted by j2_2.X
                        // before ColorUtils applies it.
                        val opacity = list[i].alpha?.toFloat() ?: 1.0f
                        val baseColor = Color.parseColor(hex)
                        val effectiveAlpha = j2_2.X(opacity)
                        val finalColor = ColorUtils.setAlphaComponent(baseColor, effectiveAlpha)
                        hexColors.add(ComposeColor(finalColor))
                    }

                }

                // The theme counts as dark when at least half of its colors have a low luminance
                isDarkMode = hexColors.map {
                    val r = it.red
                    val g = it.green
                    val b = it.blue

                    (0.299 * r + 0.587 * g + 0.114 * b)
                        .also { lum -> AppLogger.log("Base Library", "Lum----- $lum , $it") } < 0.5
                }.count { it } / hexColors.size.toDouble() >= 0.5
                AppLogger.log("Base Library", "--------Status----------Dark--------- $isDarkMode")
            }
            if (isDarkMode) {
                // A dark theme sets the flags outright, which drops
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and leaves light status bar icons.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                // A light theme keeps the existing flags and adds the light status bar flag for
                // dark icons.
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

        }
        // The status bar is transparent and the decor no longer fits system windows, so content
        // runs under the bars; InsetsListener on rootMain supplies the padding.
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)

        ViewCompat.setOnApplyWindowInsetsListener(mBinding.rootMain, InsetsListener())
    }

    fun updateBottomBarVisibility() {
        // The bottom bar shows only when the back stack holds more than one entry.
        if (backStack.size > 1) {
            mBinding.bottomBar.setBottomBarVisibility(View.VISIBLE)

        } else {
            mBinding.bottomBar.setBottomBarVisibility(View.GONE)
        }
    }

    // Shows the settings bottom sheet for the given screen and reports its result
    fun showBottomSheet(screen: String, onResult: (Boolean) -> Unit) {
        val bottomSheet = SettingsBottomSheet().apply {
            arguments = Bundle().apply {
                putString("bottom_sheet_screen", screen)
            }
        }
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        // Pass the result via a lambda
        bottomSheet.dismissCallback = { selected -> onResult(selected) }
    }

    override fun onBottomBarLog(msg: String) {
        AppLogger.log("BottomBar", msg)
    }

    override fun onBottomBarView(v: View) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.log(HomeActivity::class.java.name, "Inside Activuty Result home")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBottomBarClick(v: View) {
        try {
            updateChatFloatVisibility(View.VISIBLE)
            // Tapping a different tab loads it; tapping the current tab again resets it by
            // removing the fragments stacked above it.
            if(currentIndex != v.id) {

                loadFragmentForPosition(v.id)
                val fragment = mBinding.fragment.getFragment(v.id)
                currentFragment = fragment
                when {
                    fragment is ChatFragment -> {

                        // A ChatFragment must already have its chatView when its tab is selected;
                        // a null throws and the catch below swallows it, leaving currentIndex
                        // unchanged.
                        val chatView = fragment.chatView!!
                        val context = fragment.requireContext()
                        val activity = fragment.requireActivity()


                        // Initialize or re-initialize chat
                        chatView.initChat(context, activity)

                        // Hide the floating chat control while the chat is open
                        updateChatFloatVisibility(View.GONE)
                    }
                }
            }
            else {
                loadFragmentForPosition(v.id)
                mBinding.fragment.removeFragmentsAbove(v.id)

                val fragment = mBinding.fragment.getFragment(v.id)
                currentFragment = fragment
                if(fragment != null)
                {
                    when {
                        fragment is WebPageFragment -> {

                            // If the fragment is a web view with a URL, reload that URL
                            fragment.let {
                                it.amsWebView?.myValue?.let { url ->
                                    it.amsWebView?.loadUrlWithNetworkCheck(url)
                                }
                            }

                            // The early returns skip the currentIndex update, which is harmless
                            // because the index already equals v.id on this path.
                            return
                        }
                        fragment is DashboardFragment -> {
                            // The home web view is reloaded only when hasListener is set;
                            // homeWebViewFragment is lateinit and throws if read before it is
                            // assigned.
                            if (hasListener) {
                                homeWebViewFragment.let {
                                    it.amsWebView?.myValue?.let { url ->
                                        it.amsWebView?.loadUrlWithNetworkCheck(url)
                                    }
                                }
                                return
                            }
                        }
                    }

                }
            }

           currentIndex = v.id
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateStatusBarStyle()
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateStatusBarStyle()
        }

        val sharedPreferences: SharedPreferences =
            this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val apiTheme = sharedPreferences.getString("api_theme", "").toString()

        // Theme changes follow the system only while the API theme is "Default". When the system
        // night mode no longer matches the forced light or dark mode, the mode is reset to DEFAULT
        // and AnimationActivity is started.
        if (apiTheme == "Default") {
            val nightModeFlags = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (nightModeFlags != Configuration.UI_MODE_NIGHT_NO) {
                AppLogger.log("Base Library", "---- Dark------ Configuration change ")
                // Sys theme is not in non-night mode.
                if (j2_2.h == ThemeMode.LIGHT) {
                    j2_2.b0(ThemeMode.DEFAULT, this@HomeActivity)
                    startActivity(
                        Intent(
                            this@HomeActivity,
                            AnimationActivity::class.java
                        )
                    )

                }
            } else {
                AppLogger.log("Base Library", "---- Light------ Configuration change ")
                // Sys theme is changed to non-night mode.
                if (j2_2.h == ThemeMode.DARK) {
                    j2_2.b0(ThemeMode.DEFAULT, this@HomeActivity)
                    startActivity(
                        Intent(
                            this@HomeActivity,
                            AnimationActivity::class.java
                        )
                    )
                }
            }
        }
    }
}
