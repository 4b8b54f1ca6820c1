/*
 * Launcher activity that sets up the backend, crash reporting and first screen, then shows
 * SplashFragment. onCreate first applies an environment through applyEnvironment, which rewrites
 * shared URL and key fields in AppConfig and ViewUtils. The environment comes either from
 * credentials passed in the intent or from the name already held in ViewUtils. It then starts
 * Sentry tagged with that environment, installs the Android 12 splash screen, inflates the layout
 * and stores notification extras in Utils for later screens. Connectivity callbacks from
 * BaseActivity swap in StartupFragment when the network drops and close pendingDialog when it
 * comes back.
 */
package com.obvomex.wordpress.ui.activities

import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.commit
import app.util.ViewUtils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.models.notifications.NotificationHandler
import app.result.AppConfig
import app.dashboard.SplashFragment
import app.dashboard.StartupFragment
import app.contract.StartupContract
import io.sentry.Sentry
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import logging.AppLogger
import app.utility.Utils

class MainActivity : BaseActivity() {
    /**
     * Dialog shown while offline, if any. onConnected dismisses it but does not clear this
     * reference.
     */
    var pendingDialog: StartupContract? = null
    /**
     * These views are bound in onCreate after setContentView. Reading one earlier throws an
     * uninitialized-property exception.
     */
    lateinit var mImagesGroup :  Group
    lateinit var  parentLayout : ConstraintLayout
    lateinit var progressBar : RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SDK environment switching
        try {
            if (intent != null) {
                if (intent.extras != null) {
                    val intentData = intent.extras
                    // The presence of AmsClientID alone marks a launch that switches environment.
                    // Without it, the environment already named in ViewUtils is applied again.
                    if (intentData!!.containsKey("AmsClientID")) {
                        val AMS_CLIENT_ID = intent.getStringExtra("AmsClientID")
                        val AMS_CLIENT_SECRET = intent.getStringExtra("AmsClientSecret")
                        // The !! throws if AMSEnvironment is missing. The surrounding catch then
                        // skips the rest of this block, leaving all settings as they were.
                        val AMS_ENV = intent.getStringExtra("AMSEnvironment")!!

                        // Both credentials must be non-empty. Otherwise nothing is saved and no
                        // environment is applied, not even the stored one.
                        if (AMS_CLIENT_ID.isNullOrEmpty() || AMS_CLIENT_SECRET.isNullOrEmpty()) {
                        } else {
                            // Stores the id and secret with an empty third value. It then marks
                            // the environment as chosen, which stops onDisconnected from replacing
                            // the screen with StartupFragment.
                            Utils.saveClientCredentials(this,AMS_CLIENT_ID, AMS_CLIENT_SECRET, "")
                            ViewUtils.environmentName = AMS_ENV
                            ViewUtils.environmentSelected = true
                            applyEnvironment(AMS_ENV)
                        }
                    } else {
                        applyEnvironment(ViewUtils.environmentName)
                    }
                } else {
                    applyEnvironment(ViewUtils.environmentName)
                }
            }
        } catch (_: Exception) {
        }

        // Crash reporting
        var environment = ViewUtils.environmentName
        // Maps the stored name to Sentry's environment label. Only "live" changes, becoming
        // "production". The other three names stay as they are, and any unlisted name passes
        // through unchanged.
        when (environment) {
            "dev" -> {
                environment = "dev"
            }
            "live" -> {
                environment = "production"
            }
            "test" ->{
                environment = "test"
            }
            "stage" -> {
                environment = "stage"
            }
        }
        // This runs after the environment block because the label is read from
        // ViewUtils.environmentName, which that block may have just set. Both tags below go on the
        // global scope once Sentry is running.
        SentryAndroid.init(this, AndroidLogger()) { options ->
            options.environment = environment
        }

        Sentry.configureScope { scope -> scope.setTag("platform", "android") }

        Sentry.configureScope { scope -> scope.setTag("device", Build.MODEL) }

        // Splash screen on Android 12 and above
        if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
            setTheme(R.style.Theme_App_Starting)
            installSplashScreen()
        }

        setContentView(R.layout.activity_main)
        // requireViewById throws if an id is absent from activity_main, rather than returning
        // null.
        mImagesGroup = ActivityCompat.requireViewById(this, R.id.images_group)
        parentLayout = ActivityCompat.requireViewById(this, R.id.cl_parent)
        progressBar = ActivityCompat.requireViewById(this, R.id.progress_bar)

        applySystemBarStyle()

        // SplashFragment is the first content in the container. onDisconnected may later replace
        // it with StartupFragment.
        supportFragmentManager.commit { add(R.id.container, SplashFragment()) }
        //for Multisite
        val bundle = intent.extras
        // If extras are present but contain none of the keys below, Utils is left untouched.
        if (bundle != null) {
            var isFromMultiSite = false
            val notificationHandler = NotificationHandler()
            // String concatenation turns a missing extra into the text "null", so every field ends
            // up as a non-null string. The containsKey check that follows records whether the key
            // was actually sent.
            notificationHandler.item_title = "" +
                    bundle.getString("item_title")
            if (bundle.containsKey("item_title")) {
                isFromMultiSite = true
            }
            notificationHandler.item_id = "" +
                    bundle.getString("item_id")
            if (bundle.containsKey("item_id")) {
                isFromMultiSite = true
            }
            notificationHandler.slug = "" +
                    bundle.getString("slug")
            if (bundle.containsKey("slug")) {
                isFromMultiSite = true
            }
            notificationHandler.item_type = "" +
                    bundle.getString("item_type")
            if (bundle.containsKey("item_type")) {
                isFromMultiSite = true
            }
            notificationHandler.web_view_url = "" +
                    bundle.getString("web_view_url")
            if (bundle.containsKey("web_view_url")) {
                isFromMultiSite = true
            }
            notificationHandler.post_type = "" +
                    bundle.getString("post_type")
            if (bundle.containsKey("post_type")) {
                isFromMultiSite = true
            }
            notificationHandler.rest_base = "" +
                    bundle.getString("rest_base")
            if (bundle.containsKey("rest_base")) {
                isFromMultiSite = true
            }
            // Any one of the seven keys is enough: the handler is published through Utils, and
            // Utils.isTablet is set to true for later screens.
            if (isFromMultiSite) {
                Utils.isTablet = true
                Utils.notificationHandler = notificationHandler
            }
        } else if (!Utils.isLoggedIn) {
            Utils.isTablet = false
        } else {
            AppLogger.log("IsFromMultiSite", "do not do anything------------>")
        }
    }

    override fun onResume() {
        super.onResume()
        applySystemBarStyle()
    }

    override fun onDisconnected() {
        // Skips when the fragment manager is already destroyed or an environment was chosen from
        // the intent. allowStateLoss lets the commit go through after state has been saved instead
        // of throwing. The back stack entry lets Back return to the previous fragment.
        if(!supportFragmentManager.isDestroyed && !ViewUtils.environmentSelected) {
            supportFragmentManager.commit(allowStateLoss = true) {
                replace(R.id.container, StartupFragment())
                addToBackStack(null)
            }
        }
    }

    override fun onConnected() {
        if(pendingDialog!=null){
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise, so the dialog is always dismissed from the UI thread.
            runOnUiThread(Runnable {
                pendingDialog?.dismiss()
            })
        }
    }

    fun setProgressVisible(visible : Boolean){
         if(visible){
             progressBar.visibility = View.VISIBLE
         }else{
             progressBar.visibility = View.GONE
         }
     }

    /**
     * Draws content behind a transparent status bar with dark icons and turns off decor fitting.
     * The insets listener then hands the insets back unchanged, so parentLayout adds no padding
     * for the bars. This needs parentLayout to be bound, which onCreate does before the first
     * call.
     */
    fun applySystemBarStyle() {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)

        ViewCompat.setOnApplyWindowInsetsListener(
            parentLayout,
            { v: View, insets: WindowInsetsCompat ->
                insets
            }
        )
    }

    companion object {
        /**
         * Rewrites the shared endpoints in AppConfig, plus the app URL and key in ViewUtils, for
         * one of four names. Null or any other name leaves every field unchanged. Any code reading
         * these fields afterwards sees the new values.
         */
        fun applyEnvironment(AMS_ENV: String?) {
            when (AMS_ENV) {
                "dev" -> {
                    // Each branch sets the same seven fields, so switching between named
                    // environments leaves no value behind from the previous one.
                    AppConfig.baseUrl = "https://dev.wordpress.api.example"
                    AppConfig.baseUrlV2 = "https://dev.v2.wordpress.api.example"
                    AppConfig.contentBaseUrl = "https://dev.wordpress.api.example"
                    AppConfig.apiUrlV2 = "https://dev.v2.wordpress.api.example/api"
                    AppConfig.adminApiUrl = "https://dev.admin.example/api/"
                    ViewUtils.appBaseUrl = "https://dev.app.example/"
                    ViewUtils.appKey = "YOUR_APP_KEY"
                }
                "live" -> {
                    AppConfig.baseUrl = "https://wordpress.api.example"
                    AppConfig.baseUrlV2 = "https://v2.wordpress.api.example"
                    AppConfig.contentBaseUrl = "https://wordpress.api.example"
                    AppConfig.apiUrlV2 = "https://v2.wordpress.api.example/api"
                    AppConfig.adminApiUrl = "https://admin.example/api/"
                    ViewUtils.appBaseUrl = "https://app.example/"
                    ViewUtils.appKey = "YOUR_LIVE_APP_KEY"
                }
                "test" -> {
                    AppConfig.baseUrl = "https://test.wordpress.api.example"
                    AppConfig.baseUrlV2 = "https://test.v2.wordpress.api.example"
                    AppConfig.contentBaseUrl = "https://test.wordpress.api.example"
                    AppConfig.apiUrlV2 = "https://test.v2.wordpress.api.example/api"
                    AppConfig.adminApiUrl = "https://test.admin.example/api/"
                    ViewUtils.appBaseUrl = "https://test.app.example/"
                    ViewUtils.appKey = "YOUR_APP_KEY"
                }
                "stage" -> {
                    AppConfig.baseUrl = "https://stage.wordpress.api.example"
                    AppConfig.baseUrlV2 = "https://stage.v2.wordpress.api.example"
                    AppConfig.contentBaseUrl = "https://stage.wordpress.api.example"
                    AppConfig.apiUrlV2 = "https://stage.v2.wordpress.api.example/api"
                    AppConfig.adminApiUrl = "https://stage.admin.example/api/"
                    ViewUtils.appBaseUrl = "https://stage.app.example/"
                    ViewUtils.appKey = "YOUR_APP_KEY"
                }
            }
        }
    }

}
