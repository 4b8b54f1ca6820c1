package com.obvomex.wordpress.ui.activities

import adapters.FragmentAdapter
import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.ui.platform.j2_2
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import baseui.NetworkViewModel
import selbetra.BottomBarBinding
import chatconfig.ChatConfig
import chatlistener.AmsListener
import app.product.ui.DialogActionClickListener
import app.product.ui.ViewActionClickListener
import com.obvomex.chatlibrary.AMSChatViewImpl
import com.obvomex.wordpress.R
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.BottomMenuItems
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import extensions.showtoast
import floatingchat.FloatingChatValue
import fragments.HomeFragment
import fragments.OfflineFragment
import fragments.WebViewFragment
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import org.json.JSONObject
import unnamed.NetworkStateObserver
import app.utility.Utils
import app.network.NetworkMessages
import app.network.OfflineMode

class HomeActivity : BaseActivity(), AmsListener {
    private var isScreenLoaded = false
    private lateinit var mBinding: BottomBarBinding
    private var defaultData: DefaultData? = null

    private val drawerState = FragmentAdapter(this)
    private val fragments = ArrayList<Fragment>()

    private var defaultPosition: Int? = null
    private val backStack = ArrayList<Any>()
    private val bottomMenuItemsById = HashMap<Int, BottomMenuItems>()
    private var allItemsValid = false
    private var floatingChatState = FloatingChatValue()
    private val lifecycleObserver: NetworkViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = BottomBarBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
        Utils.isLoggedIn = false
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.getDefaultData(this)
        // Only devices reporting this manufacturer get the extra permission check; on every other
        // device the block is skipped and nothing is shown.
        if (Build.MANUFACTURER.lowercase(Locale.ROOT) == "xiaomi") {
            // Starts as granted so that a failed reflective lookup or call leaves the user
            // undisturbed instead of opening the settings dialog.
            var isPermissionGranted = true
            try {
                // MIUI app op 10021 is not part of the public API, so it is checked through reflection
                val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val checkOp = AppOpsManager::class.java.getMethod(
                    "checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                val isPermission = checkOp.invoke(
                    appOps,
                    10021,
                    android.os.Process.myUid(),
                    packageName
                ) as Int
                // Any mode other than MODE_ALLOWED, including ignored, errored or default, counts
                // as not granted.
                isPermissionGranted = isPermission == AppOpsManager.MODE_ALLOWED;
            } catch (e: Exception) {
                Log.d("Exception", "$e")
            }

            if (!isPermissionGranted) {
                // The settings screen opens only when the user confirms; declining leaves setup to
                // continue with the permission missing.
                showPermissionDialog("settings") { isConfirmed ->
                    if (isConfirmed) {
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                }
            }
        }
        // Stays null if the profile lookup throws, which later reduces the OneSignal email to an
        // empty string.
        var userProfileData: UserProfileData? = null
        try {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            userProfileData = ApiData.getUserProfileData(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val mail = userProfileData?.email ?: ""
            // OneSignal Initialization
            OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")
            OneSignal.Location.isShared = true
            OneSignal.User.language = Locale.getDefault().language
            AppLogger.log("ValueOfLanguage", Locale.getDefault().language.toString())
            OneSignal.User.addTag("X-App-Code-Ver", "2.1.19")
            OneSignal.User.addEmail(mail)
            OneSignal.Notifications.addClickListener(object : INotificationClickListener {
                override fun onClick(event: INotificationClickEvent) {
                    var type: String
                    try {
                        // A null launch URL becomes an empty string, which JSONObject rejects, so
                        // the catch below sets type to empty and no navigation happens.
                        val content = JSONObject(event.notification.launchURL ?: "")
                        // The sound, post id and post type keys are stripped before the payload is
                        // turned back into a string for the checks below.
                        content.remove("gcm.notification.sound2")
                        content.remove("gcm.notification.sound")
                        content.remove("gcm.notification.e")
                        content.remove("gcm.notification.post_id")
                        content.remove("gcm.notification.post_type")
                        type = content.toString()
                        // Payloads whose type is yoast are emptied, so the next JSONObject parse
                        // throws and the click is ignored.
                        if (type.contains("\"type\":\"yoast\"")) type = ""
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        type = ""
                    }
                    try {
                        val jsonObject = JSONObject(type)
                        // Navigation from a notification happens only when
                        // Utils.isActivityToconnect is false.
                        if (!Utils.isActivityToconnect) {
                            if (jsonObject.has("param2") && jsonObject.getString("param2")
                                    .isNotEmpty()
                            ) {
                                // All spaces are removed from param2 before Gson parses it,
                                // including any spaces inside string values.
                                val parsejson = jsonObject.getString("param2").replace(" ", "")
                                if (parsejson.isNotEmpty()) {
                                    val notificationParam = Gson().fromJson(
                                        parsejson,
                                        NotificationParam::class.java
                                    )
                                    handleScreenNavigation(1, notificationParam.type, this@HomeActivity)
                                }
                            }
                        }
                    } catch (noClassDefFoundError: NoClassDefFoundError) {
                        noClassDefFoundError.printStackTrace()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
            // The permission request runs on the IO dispatcher, so onCreate does not wait for it.
            CoroutineScope(Dispatchers.IO).launch {
                OneSignal.Notifications.requestPermission(true)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        val isMultiLang: Boolean =
            defaultData?.theme?.subscription_add_ons?.language_support_feature?.status == 1
        if (isMultiLang) {
            val sharedPreferences =
                getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            val selectedLanguage: String =
                sharedPreferences.getString(
                    "selected_language_code",
                    ""
                ).toString()
            // With the language feature on, an unset preference passes an empty code to
            // updateLocale.
            updateLocale(selectedLanguage)
        }

        // Each URL below is aws_url plus a path ending in "/". A null directory part appears as
        // the text "null" in the path, not as an empty segment.
        Utils.thousandSeparator =
            defaultData!!.aws_url.toString() + "/" + defaultData!!.aws_directory?.icons?.light + "/"
        Utils.currencySymbol =
            defaultData!!.aws_url.toString() + "/" + defaultData!!.aws_directory?.icons?.bold + "/"
        Utils.decimalSeparator =
            defaultData!!.aws_url.toString() + "/" + defaultData!!.aws_directory?.icons?.regular + "/"
        Utils.currencyPosition =
            defaultData!!.aws_url.toString() + "/" + defaultData!!.user_id + "/" + defaultData!!.app_id + "/" + defaultData!!.aws_directory?.icons?.flaticon + "/"

        var homeFragment: Fragment

        val hasBottomMenuItems = defaultData?.theme?.app_settings?.app_bottom_menu?.run {
            // The bottom menu is used only when it is enabled and at least one item has status 1;
            // a null item list counts as no items.
            enable_bottom_menu == 1 && bottom_menu_items?.any { it.status == 1 } == true
        } ?: false

        if (hasBottomMenuItems) {
            showBottomMenu(defaultData!!)
        } else {
            val gone: Int = View.GONE
            mBinding.amsBottomBar.visibility = gone
            val bundle = Bundle()
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val dashboardData: ArrayList<DashboardDataItem>? =
                ApiData.getDashboardData(this)
            if (!dashboardData.isNullOrEmpty()) {
                // Only blocks with enable equal to 1 are kept, in their original order.
                val dashboardBlockList = ArrayList<DashboardDataItem>()
                for (data in dashboardData) {
                    if (data.enable == 1) {
                        dashboardBlockList.add(data)
                    }
                }
                if (dashboardBlockList.isNotEmpty() && checkEnableStatus(dashboardBlockList)) {
                    // The last enabled block decides the home screen, so only a trailing web_view
                    // block produces a WebViewFragment.
                    val dashboardBlockModel: DashboardDataItem = dashboardBlockList.get(
                        dashboardBlockList.size - 1
                    )
                    homeFragment = if (dashboardBlockModel.style.view_type == "web_view") {
                        val value = dashboardBlockModel.value
                        // A web_view block with no values falls back to HomeFragment.
                        if (value.isNullOrEmpty()) {
                            HomeFragment()
                        } else {
                            // Only the first value's target_url is used; the cast throws if that
                            // element is not a Value.
                            val targetUrl = (dashboardBlockModel.value[0] as Value).target_url
                            val webViewFragment = WebViewFragment()
                            bundle.putString("url", targetUrl)
                            // disable_webview_header is true in both branches; only
                            // show_home_header follows enableHeader().
                            if (enableHeader()) {
                                //Header Visible, No need to show header in web view
                                bundle.putBoolean("show_home_header", true)
                                bundle.putBoolean("disable_webview_header", true)
                            } else {
                                bundle.putBoolean("show_home_header", false)
                                bundle.putBoolean("disable_webview_header", true)
                            }
                            webViewFragment
                        }
                    } else {
                        HomeFragment()
                    }
                } else {
                    homeFragment = HomeFragment()
                }
            } else {
                homeFragment = HomeFragment()
            }

            // The bundle holds url and header flags only in the web view case; fromBottom is set
            // for every fragment built here.
            bundle.putBoolean("fromBottom", true)
            homeFragment.setArguments(bundle)
            // In this branch the adapter gets exactly one fragment, at position 0, which is also
            // the item made current.
            drawerState.addFragment(homeFragment, 0)
            fragments.add(homeFragment)
            mBinding.viewPager.setViewAdapter(drawerState)
            handleCurrentItem(0)
        }

        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // POST_NOTIFICATIONS is a runtime permission only on API 33 and later; on older
                // versions the request is skipped even when the check reports it missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        111
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mBinding.ivAllApps.setVisibility(View.VISIBLE)
        mBinding.ivAllApps.setOnClickListener(
            ViewActionClickListener(
                this@HomeActivity,
                3
            )
        )
        //Intercom Integration
        try {
            val isChatModuleEnabled =
                defaultData?.theme?.subscription_add_ons != null && defaultData?.theme!!.subscription_add_ons!!.customer_support_modules != null && defaultData?.theme!!.subscription_add_ons!!.customer_support_modules!!.status != null && defaultData?.theme!!.subscription_add_ons!!.customer_support_modules!!.status == 1
            if (isChatModuleEnabled) {
                var isValidKeyAvailable = false
                val customerSupportModules =
                    defaultData?.theme?.subscription_add_ons?.customer_support_modules
                var mAppId: String? = null
                var mApiKey: String? = null
                if (customerSupportModules?.data != null && (customerSupportModules.data?.size
                        ?: 0) > 0
                ) {
                    val list = customerSupportModules.data
                    for (i in list!!.indices) {
                        // Modules are kept only when active, shown on all screens, of a non-empty
                        // type and with module_data present; the first intercom module that passes
                        // wins.
                        if (list[i].module_status != 1) {
                            continue  //If the module is not active go to the next module
                        }
                        val showChatOnAllScreen =
                            list[i].module_data != null && list[i].module_data?.show_chat_on_all_screen != null && list[i].module_data?.show_chat_on_all_screen!! == 1
                        if (!showChatOnAllScreen) {
                            continue  //if not showChatOnAllScreen then go to the next module
                        }
                        val integrationType: String? = list[i].module
                        if (integrationType == null || integrationType.isEmpty() || list[i].module_data == null) continue
                        if (integrationType != null && integrationType == "intercom") {
                            //Intercom Code
                            mAppId = list[i].module_data?.android_app_id
                            mApiKey = list[i].module_data?.android_api_key
                            // The flag is set even if the app id or api key is null; the null
                            // check before launch then skips the chat.
                            isValidKeyAvailable = true
                            break
                        }
                    }
                }
                if (isValidKeyAvailable) {
                    val chatLibrary = AMSChatViewImpl(this@HomeActivity)
                    // Both credentials must be non-null for the chat to start.
                    if (mAppId != null && mApiKey != null) {
                        val chatConfig = ChatConfig.Builder
                            .setChatType(6)
                            .setAppId(mAppId)
                            .setApiKey(mApiKey)
                            .build()
                        chatLibrary.setChatConfig(chatConfig)
                        chatLibrary.launchChat(this, this)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val cartProductList = ApiData.getCartProducts(applicationContext)
        // The cart count is shown as the list size converted to text, so an empty cart shows "0".
        updateCartCountText(cartProductList.size.toString())

        val isShowFloatingChat = defaultData?.theme?.subscription_add_ons
            ?.customer_support_modules?.chatSetting?.showFloatingChatIcon == 1

        if (isShowFloatingChat) {
            val customerSupportModules =
                defaultData?.theme?.subscription_add_ons
                    ?.customer_support_modules
            // The floating icon becomes visible and clickable once the setting is on, even if no
            // module is active and its content is never set.
            mBinding.imgChatFloat.visibility = View.VISIBLE
            var isActiveModuleAvailable = false
            if (customerSupportModules?.data != null && (customerSupportModules.data?.size
                    ?: 0) > 0
            ) {
                val list = customerSupportModules.data
                for (i in list!!) {
                    // Any active module is enough here; unlike the chat launch above, module type
                    // and show-on-all-screens are not checked.
                    if (i.module_status != null && i.module_status == 1) {
                        isActiveModuleAvailable = true
                        break
                    }
                }
            }
            if (isActiveModuleAvailable) {
                floatingChatState = FloatingChatValue()
                // Built from nullable parts with string concatenation, so a missing part appears
                // as "null" in the URL.
                floatingChatState.value =
                    (defaultData?.aws_url + "/" + defaultData?.user_id
                            + "/" + defaultData?.app_id + "/" + defaultData?.aws_directory?.icons?.flaticon + "/"
                            + customerSupportModules?.chatSetting?.floatingChatIconName)
                floatingChatState.backgroundColor = j2_2.y(
                    customerSupportModules?.chatSetting?.floatingChatIconBgColorObject?.app_data
                )

                val iconColor = j2_2.y(
                    customerSupportModules?.chatSetting?.floatingChatIconColorObject?.app_data
                )
                val colorsList = iconColor.colors
                // Only the first colour from the parsed colour data is used as the icon colour;
                // with no colours the default is kept.
                if (!colorsList.isNullOrEmpty()) {
                    floatingChatState.iconColor = colorsList[0]
                }
                floatingChatState.isDarkIcon =
                    customerSupportModules?.chatSetting?.floatingChatIconType != null
                            && customerSupportModules.chatSetting?.floatingChatIconType == "black"
                updateFloatingIcon(0)
                mBinding.imgChatFloat.setContent(floatingChatState)
            }

            mBinding.imgChatFloat.setOnClickListener(
                DialogActionClickListener(
                    this@HomeActivity,
                    3
                )
            )
        }

        //Offline Mode
        val isOfflineModeEnabled = defaultData?.theme?.app_settings?.general_settings?.enable_offline_mode ?: 0

        if (isOfflineModeEnabled == 1) {
            NetworkStateObserver(this, lifecycleObserver)
            lifecycleObserver.networkStatus.observe(this) { value: Boolean? ->
                val sharedPreferences = getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
                val isClick = sharedPreferences.getString("offline_mode", "").toString()
                // Toasts appear when offline_mode is "true" or has never been stored; any other
                // stored value silences them, while the flag below is still reset.
                if (isClick == "true" || isClick == "") {
                    if (value != null) {
                        if (value) {
                            // The online toast is suppressed while NetworkMessages.suppressOnlineToast is set; the flag is
                            // cleared after every status change.
                            if (!NetworkMessages.suppressOnlineToast) {
                                val offlineModeMessage = getString(R.string.network_online)
                                offlineModeMessage.showtoast {
                                    Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            val offlineModeMessage = getString(R.string.network_offline)
                            offlineModeMessage.showtoast {
                                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                NetworkMessages.suppressOnlineToast = false
            }
            // When this check is false, or offline mode is turned off, the fragments are cleared
            // and OfflineFragment takes over unless Utils.isOfflineActivity reports that the
            // offline screen is already in use.
            if (NetworkMessages.showOfflineError(this)) {
                if (!Utils.isConnectionMessageShown(this)) {
                    val offlineModeMessage = getString(R.string.network_offline)
                    offlineModeMessage.showtoast {
                        Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                    }
                }
                NetworkMessages.setShowOfflineError(this, true)
            } else {
                NetworkMessages.setShowOfflineError(this, false)
                NetworkMessages.suppressOnlineToast = false
                if (!Utils.isOfflineActivity(this)) {
                    clearFragments()
                    replaceFragment(OfflineFragment(), true)
                }
            }
        } else {
            // With offline mode off, the same state flags are reset, and this branch also clears
            // OfflineMode.enabled.
            OfflineMode.enabled = false
            NetworkMessages.setShowOfflineError(this, false)
            NetworkMessages.suppressOnlineToast = false
            if (!Utils.isOfflineActivity(this)) {
                clearFragments()
                replaceFragment(OfflineFragment(), true)
            }
        }
    }
}
