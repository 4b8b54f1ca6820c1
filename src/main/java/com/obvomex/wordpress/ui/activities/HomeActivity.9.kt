package com.obvomex.wordpress.ui.activities

import logging.AppLogger
import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import b8.StartupContract
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.models.defaultData.BottomMenuItems
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import g7.BottomMenuItem
import app.dashboard.WebPageFragment
import app.utility.Utils
import s7.FragmentAdapter
import bottomnav.BottomBarListener
import selbetra.ActivityHomeBinding

class HomeActivity : BaseActivity(), BottomBarListener {

    private lateinit var mBinding: ActivityHomeBinding
    private lateinit var bottomNavAdapter: StartupContract
    var defaultData: DefaultData? = null
    private val fragmentAdapter = FragmentAdapter()
    private var defaultPosition: Int? = null
    val bottomMenuItemsById = hashMapOf< Int, BottomMenuItems>()

    private val fragmentList = arrayListOf<Fragment>()

    public override fun onResume() {
        super.onResume()
        // The stored billing and shipping data are cleared on every resume, so they do not outlive
        // a return to this screen.
        getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).edit().remove("local_billing_data").apply()
        getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).edit().remove("local_shipping_data").apply()

        // The flag is consumed once. It is reset after the pending notification is handled, so the
        // next resume does not handle it again.
        if (Utils.isTablet) {
            handleNotification(Utils.notificationHandler)
            Utils.isTablet = false
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Builds the follow-up request from the remotely configured permission flags. Each
            // flag counts only when its value is exactly 1, and all flags stay false when
            // android_permissions is null.
            111 -> {
                val permList = ArrayList<String>()
                //Android Permission

                var cameraPerm = false
                var contactPerm = false
                var micPerm = false
                var fLocation = false
                var bLocation = false
                var photosPerm = false
                var audioPerm = false

                if (defaultData?.theme?.app_settings?.android_permissions != null) {

                    cameraPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_camera_permission == 1


                    contactPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_contacts_permission == 1


                    micPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_microphone_permission == 1


                    fLocation =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_foreground_location_permission == 1

                    bLocation =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_background_location_permission == 1

                    photosPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_photos_permission == 1

                    audioPerm =
                        defaultData?.theme?.app_settings?.android_permissions?.is_enable_videos_permission == 1


                }


                // Notification permission is requested on Android 13 and above whatever the config
                // says, and only when it is not already granted.
                if(!(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    permList.add(Manifest.permission.POST_NOTIFICATIONS)
                }

                //Storage Permission
                if (cameraPerm) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.CAMERA)
                    }
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.READ_EXTERNAL_STORAGE)

                        // READ_MEDIA_IMAGES is added only on Android 13 and above, alongside the
                        // legacy storage permission.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permList.add(Manifest.permission.READ_MEDIA_IMAGES)
                        }
                    }
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }

                //Photo
                if (photosPerm) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)) {
                        // Below Android 13, the media permission does not exist, so legacy storage
                        // read/write permissions are requested instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permList.add(Manifest.permission.READ_MEDIA_IMAGES)
                        } else {
                            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            permList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }

                //Video

                if (audioPerm){
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)) {
                        // Video access uses READ_MEDIA_VIDEO from Android 13 onward and legacy
                        // storage below it. It is driven by the videos flag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permList.add(Manifest.permission.READ_MEDIA_VIDEO)
                        } else {
                            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            permList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }



                // Audio Permission
                if (micPerm) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.RECORD_AUDIO)

                        //Audio
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permList.add(Manifest.permission.READ_MEDIA_AUDIO)
                        }
                    }
                }

                //Contact Permission
                if (contactPerm) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.READ_CONTACTS)
                    }
                }

                // Foregroung Location
                if (fLocation) {
                    // Coarse and fine location are requested together whenever coarse is not yet
                    // granted.
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        permList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                }

                // Background Location
                if (bLocation) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        // Background location exists only from Android 10. Foreground location is
                        // always added alongside it, because background access depends on it.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            permList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        }
                        permList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        permList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                }

                // A permission can appear more than once in this array, for example when both the
                // photo and video flags add storage permissions below Android 13.
                val permissions: Array<String> = permList.toTypedArray()
                if (ContextCompat.checkSelfPermission(this, "") != PackageManager.PERMISSION_GRANTED) if (permissions.isNotEmpty()) ActivityCompat.requestPermissions(
                    this@HomeActivity,
                    permissions,
                    100
                )
                if (grantResults.isNotEmpty()) {
                    grantResults[0]
                }


            }
            // Geolocation results are forwarded to the visible web page fragment, which made the
            // request. Any exception is only printed.
            54 -> {
                AppLogger.log(HomeActivity::class.java.name,"Geo Location $requestCode")
                try {
                    if (currentFragment is WebPageFragment) {
                        (currentFragment as WebPageFragment).onRequestPermissionsResult(
                            requestCode,
                            permissions,
                            grantResults
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }
    }

    override fun onMenuItemSelected(item: BottomMenuItem, position: Int) {
        // Positions beyond the built fragment list are ignored.
        if (fragmentList.size > position){
            showFragment(fragmentList[position], true)
        }
    }


    override fun onDisconnected() {
        val sharedPref: SharedPreferences =
            getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

        val data: String = sharedPref.getString("offline_mode", "").toString()
        // The offline view is shown only when offline_mode holds a non-empty value other than
        // "true". A missing key reads as empty and shows nothing.
        if (data != "true" && data != "")
            // Connectivity callbacks may arrive off the main thread, so view changes are posted to
            // the UI thread.
            runOnUiThread { showOffline(mBinding) }
    }

    override fun onConnected() {
        // Hiding is skipped until the bottom navigation adapter has been set up.
        if (::bottomNavAdapter.isInitialized)
            runOnUiThread { hideOfflineView() }
    }

    private var currentFragment: Fragment? = null

    fun exitApp() {
        // Exit is confirmed through a bottom sheet only when the setting is exactly 1. Otherwise
        // the whole task is finished immediately.
        val isExit = defaultData?.theme?.app_settings?.general_settings?.enable_prompt_on_exit == 1
        if (isExit) {
            showBottomSheet(
                "exit",
            ) {
                // The app closes only when the sheet reports true.
                if (it) finishAffinity()
            }
        } else {
            finishAffinity()
        }
    }

    fun showFragment(fragment: Fragment, addBackStack: Boolean) {
        try {
            // Load failures are caught and printed, so a failed switch leaves the current fragment
            // in place.
            mBinding.fragment.loadFragment(fragment, addBackStack)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setChatFloatVisibility(isVisible: Boolean){
        // Hiding always wins. Showing also requires the floating chat setting to be exactly 1.
        val shouldEnable = if(isVisible){
            defaultData?.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showFloatingChatIcon == 1
        } else {
            false
        }
        if(isVisible && shouldEnable) mBinding.imgChatFloat.visibility = View.VISIBLE else mBinding.imgChatFloat.visibility = View.GONE
    }

    /**
     * Returns the index of the bottom menu entry whose item_type equals currentItem and which
     * matches menus, or -1 when there is none.
     */
    fun findBottomMenuIndex(currentItem: String, menus: CustomProMenus?): Int {

        // Find the position of the active menu item by comparing app item and bottom menus
        var activeIndex = -1
        // This starts at -1 because it is incremented before any check, which makes the first
        // entry count 0.
        var count = -1
        // The count follows the map's iteration order, so the returned index is a position in that
        // order.
        for (appItem in bottomMenuItemsById.entries) {

            val bottomItem = appItem.value

            count++

            if (bottomItem.item_type != currentItem)
                continue
            else {
                // A matching item at count 4 or later is never reported, so only the first four
                // entries of the map can become active; for example, a match at count 4 returns
                // -1.
                if (count >= 4){
                    break
                }
            }

            // With no menu to compare against, the first entry whose type matches wins.
            if (menus == null) {
                activeIndex = count
                return activeIndex
            } else {
                when (bottomItem.item_type) {


                    "home", "cart", "profile", "orders", "chat", "settings" -> {
                        if (bottomItem.item_name == menus.item_name) {
                            activeIndex = count
                        }
                        // Only the first item of these types is checked
                        break
                    }


                    "post_categories", "post_search", "taxonomy", "post_type", "page_list", "blog_list", "pages", "search" -> {
                        // Listing types need every identifying field to match. A mismatch does not
                        // stop the loop, so a later entry of the same type can still match.
                        if (bottomItem.post_type == menus.post_type
                            && bottomItem.slug == menus.slug
                            && menus.individual_selected_item_id == bottomItem.invidual_selected_item_id
                            && bottomItem.item_name == menus.item_name
                        ) {
                            activeIndex = count
                            return activeIndex
                        }
                    }

                    "web_view" -> {
                        if (bottomItem.web_view_url == menus.web_view_url
                            && bottomItem.item_name == menus.item_name
                        )
                        {
                            activeIndex = count
                            return activeIndex
                        }
                        return activeIndex
                    }

                    else -> return activeIndex

                }
            }
        }
        return activeIndex
    }


     fun updateChatFloatVisibility(position: Int){
        try {
            // Only position 0 can show the floating chat. It needs at least one module with status
            // 1 and the floating icon setting equal to 1. If those fail at position 0, the current
            // visibility is left unchanged.
            if (position == 0){
                val customerModuleEnable = defaultData?.theme?.subscription_add_ons?.customer_support_modules?.data?.any { it.module_status == 1 } ?: false

                val showFloatChat = defaultData?.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showFloatingChatIcon == 1
                if (customerModuleEnable && showFloatChat){
                    mBinding.imgChatFloat.visibility = View.VISIBLE
                    mBinding.relChatFloat.visibility = View.VISIBLE
                }
            } else {
                mBinding.imgChatFloat.visibility = View.GONE
                mBinding.relChatFloat.visibility = View.GONE
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun hideBottomBar() {
        mBinding.bottomBar.setBottomBarVisibility(View.GONE)
    }

}
