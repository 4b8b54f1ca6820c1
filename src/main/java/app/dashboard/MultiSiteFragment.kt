/*
 * Shows the stores listed in the default data's multisite_connected_stores and lets the user
 * switch to one of them. onViewCreated sets up the title bar from the "fromBottom" and "fromStart"
 * arguments and hides the host activity's own chrome. It then turns each store into a StoreItem
 * and gathers toolbar and map-marker settings into a MergeAppData, and hands both to the merge
 * view. The merge view calls back through MergeAppListener: onStoreSelected saves the chosen
 * client id and secret and opens MainActivity, while loadSites rebuilds the whole view. The saved
 * client id and ViewUtils.clientId decide which row is drawn as selected the next time the list is
 * built.
 */
package app.dashboard

import app.common.handleLeftButton
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import app.common.BaseFragment2
import app.util.ViewUtils
import app.model.StoreItem
import app.network.ServiceLocator
import app.prefs.putBooleanValue
import app.prefs.putStringValue
import app.repository.SplashRepository
import app.result.ApiInterface
import app.theme.ThemeColors
import app.ui3.TitleBarListener
import app.utility.Utils
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.mergeapp.AMSMergeComposeView
import com.obvomex.baselibrary.mergeapp.MergeAppData
import com.obvomex.baselibrary.mergeapp.MergeAppListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.databinding.FragmentMultiSiteBinding
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import com.obvomex.wordpress.ui.activities.MainActivity
import java.util.Locale

/**
 * Acts as listener for both the merge view and the title bar, so most overrides below run when
 * those views call back, not from the fragment's own flow.
 */
class MultiSiteFragment : BaseFragment2<SplashViewModel, FragmentMultiSiteBinding, SplashRepository>(),
    MergeAppListener, TitleBarListener {

    override fun getViewModelClass(): Class<SplashViewModel> =
        SplashViewModel::class.java

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMultiSiteBinding {
        return FragmentMultiSiteBinding.inflate(inflater, container, false)
    }



    /**
     * The object from ServiceLocator.create is cast to ApiInterface, so the cast throws
     * ClassCastException when the presenter is created if it is any other type.
     */
    override fun createPresenter(): SplashRepository {
         return SplashRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }


    override fun onRetry() {
    }

    override fun onDataUpdated() {
    }




    /**
     * Assigned in onViewCreated from binding.amsMergeApp; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mergeAppView: AMSMergeComposeView


    override fun showMergeApp() {
        binding.amsMergeApp.visibility=View.VISIBLE
        binding.imgNoBlog.visibility=View.GONE

    }

    /**
     * Under HomeActivity this brings back the title bar and bottom bar that onViewCreated hides
     * near its start.
     */
    override fun showEmptyState() {
        binding.amsMergeApp.visibility=View.GONE
        binding.imgNoBlog.visibility=View.VISIBLE
        binding.apply {
            imgNoBlog.setImageResource(
                ThemeColors.getNoInternetImageRes()
            )
            siteHead.setBackgroundColor(ThemeColors.getSurfaceVariantColor().toArgb())
            ivSpaceOne.setBackgroundColor(ThemeColors.getSurfaceVariantColor().toArgb())
        }
        if(activity is HomeActivity){
            binding.titleBar.visibility=View.VISIBLE
            (activity as HomeActivity).showBottomBar()
        }
    }

    override fun loadSites() {
        refreshContent(requireContext())
    }

    /** Builds the screen again, so onViewCreated reads the stores and the connection anew. */
    private fun refreshContent(context: Context) {
        // Both transactions use commitNow, so the view is destroyed and recreated, and
        // onViewCreated runs again, before this method returns.
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mergeAppView = binding.amsMergeApp
        val title = getString(R.string.make_a_selection)
        binding.titleBar.setTitleBarHeading(title)
        binding.titleBar.setTitleBarListener(this)
        val text = resources.getString(R.string.make_a_selection)
        binding.tvHeading.text = text
        try {
            val bundle = arguments
            if (bundle != null) {
                // With the key absent, the left button stays as the layout set it. true gives MENU
                // or NONE depending on shouldShowDrawerMenu, and false gives BACK. The cast to
                // HomeActivity throws under any other host, and the empty catch then leaves the
                // button unchanged.
                if (bundle.containsKey("fromBottom")) {
                    if (bundle.getBoolean("fromBottom")) {
                        if ((requireActivity() as HomeActivity).shouldShowDrawerMenu()) {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    } else {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                    }
                }
            }
        } catch (e: Exception) {
        }

        try {
            val bundle = arguments
            if (bundle != null) {
                // true hides the title bar and keeps the heading; false hides the heading and
                // shows the title bar. Under HomeActivity the block below hides the title bar
                // again, so false there ends with neither heading nor title bar.
                if (bundle.containsKey("fromStart")) {
                    if (bundle.getBoolean("fromStart")) {
                        binding.titleBar.visibility = View.GONE
                    } else {
                        binding.tvHeading.visibility = View.GONE
                        binding.titleBar.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {
        }

        mergeAppView.setMergeAppListener(this)
        if (activity is MainActivity) {
            (activity as MainActivity).mImagesGroup.visibility = View.GONE

        }
        if (activity is HomeActivity) {
            (activity as HomeActivity).hideBottomBar()
            binding.titleBar.visibility=View.GONE
            (activity as HomeActivity).updateChatFloatVisibility(View.GONE)
        }

        // Read only when isConnected returns true; a null or empty store list then leads to
        // showEmptyState.
        val defaultData = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
        val connectedStores = defaultData.multisite_connected_stores



        // When isConnected returns false, the else branch sets the same visibility, image, colours
        // and HomeActivity bars as showEmptyState.
        if (isConnected(requireContext(), this)) {


            binding.siteHead.visibility = View.GONE
            var dataList = mutableListOf<StoreItem>()
            if (connectedStores != null && connectedStores.isNotEmpty()) {


                // Builds one StoreItem per store, in list order, so row order follows
                // multisite_connected_stores.
                for (i in connectedStores.indices) {

                    val data1 = StoreItem()
                    data1.clientId = connectedStores[i].client_id
                    data1.countryCode = connectedStores[i].country_iso
                    data1.clientSecret = connectedStores[i].client_secret
                    data1.title = connectedStores[i].country_name
                    data1.appName = connectedStores[i].app_name
                    data1.isParent = connectedStores[i].is_parent
                    data1.appIconCheck = connectedStores[i].show_app_icon
                    data1.appNameCheck = connectedStores[i].show_app_name
                    data1.showCountryNameCheck = connectedStores[i].show_country_flag
                    data1.showCountryName = connectedStores[i].show_country_name
                    data1.showSiteUrl = connectedStores[i].show_site_url

                    // A store is marked selected when its client_id matches either the id saved
                    // under "client_id" in CMS_SHARED_PREFERENCES or the in-memory
                    // ViewUtils.clientId, so more than one row can be selected if the two differ.
                    // A missing preference reads as "", which matches only a store whose client_id
                    // is "".
                    data1.isSelected = connectedStores[i].client_id == requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                        .getString("client_id", "").toString() ||
                            connectedStores[i].client_id == ViewUtils.clientId
                    data1.appId = connectedStores[i].app_id.toString()

                    if (connectedStores[i].store_url.isNotEmpty() && connectedStores[i].store_url.startsWith(
                            "http"
                        )
                    ) {
                        data1.domain = connectedStores[i].store_url
                    }
                    // The flag takes precedence: a store with both show_country_flag and
                    // show_app_icon equal to 1 gets the flag. For example, country_iso "FR" gives
                    // flag_url followed by "fr.png". With neither equal to 1, flagImage keeps its
                    // default.
                    if (connectedStores[i].show_country_flag == 1) {
                        data1.flagImage =
                            defaultData.aws_directory?.countriesFlagUrl?.flag_url + connectedStores[i].country_iso.lowercase(
                                Locale.ROOT
                            ) + ".png"
                    } else if (connectedStores[i].show_app_icon == 1) {
                        // The icon URL is built as aws_url/user_id/app_id/ followed by the display
                        // directory, a "/" and the icon file name.
                        // Any null in the chain becomes the text "null" in the URL.
                        data1.flagImage =
                            defaultData.aws_url + "/" + connectedStores[i].user_id + "/" + connectedStores[i].app_id + "/" + defaultData.aws_directory?.appIcon?.display + "/" + connectedStores[i].app_icon_image
                    }

                    dataList.add(data1)
                }

                // In the pass below, toolbar title, style and the location and distance switches
                // come only from stores with is_parent == 1; if several stores are parents, the
                // last one read wins.
                var mdata = MergeAppData()


                val defaultData1 = ApiData.ApiDataHolder.instance.getDefaultData(requireContext())
                val connectedStores1 = defaultData1.multisite_connected_stores

                // isConnected is called again here; if it now returns false, showMergeItems is
                // skipped and the views keep whatever visibility they already had.
                if (isConnected(requireContext(), this)) {
                    if (connectedStores1 != null && connectedStores1.isNotEmpty()) {

                        var appId=""

                        // Order matters because showLocations and appId change only when a parent
                        // is reached. Stores before the parent are tested against mdata's initial
                        // showLocations and build marker URLs with an empty appId. Example: in [A,
                        // parent P, B], B's marker path uses P's app_id and A's uses "".
                        for(i in connectedStores1) {
                            if (i.is_parent==1){
                                if (i.title.isNotEmpty()){
                                    mdata.toolbarTitle=i.title
                                }
                                mdata.showLocations=(i.show_locations==1)
                                mdata.showDistance=(i.show_distance==1)

                                appId=i.app_id.toString()

                                if (i.layout=="layout-1"){
                                    mdata.toolbarStyle=1

                                }else{
                                    mdata.toolbarStyle=0
                                }
                            }
                            if (mdata.showLocations){
                                val mapCoordinates = i.map_coordinates
                                if (mapCoordinates != null) {
                                    // A store goes on the map only when both coordinates are
                                    // non-zero, so latitude 0.0 with longitude 12.5 is skipped.
                                    // The marker colours fall back to "#FF4848" for the selected
                                    // state and "#838383" otherwise when the colour objects give
                                    // no first entry.
                                    if (mapCoordinates.latitude != 0.0 && mapCoordinates.longitude != 0.0) {

                                        var childImage=""
                                        if (i.location_marker_image?.isNotEmpty() == true){

                                            // Unlike the list icons above, this path uses
                                            // defaultData.user_id and the parent's appId rather
                                            // than the store's own user_id and app_id.
                                            childImage=defaultData.aws_url+"/"+defaultData.user_id+"/"+appId+"/"+ defaultData.aws_directory?.icons?.flaticon+"/"+i.location_marker_image
                                        }
                                        var childItem=MergeAppData.MergeAppItem(
                                            i.is_parent,
                                            i.map_coordinates?.latitude?:0.0,
                                            i.map_coordinates?.longitude?:0.0,
                                            i.app_name,
                                            i.country_name,
                                            i.app_id.toString(),
                                            childImage,
                                            i.selected_location_marker_color_object?.app_data?.colors?.firstOrNull()?.hex?:"#FF4848",
                                            i.location_marker_color_object?.app_data?.colors?.firstOrNull()?.hex?:"#838383",
                                            i.is_black_icon?:0
                                        )
                                        // If mergeAppItems is null, the safe call drops the item
                                        // without any error.
                                        mdata.mergeAppItems?.add(childItem)
                                    }
                                }
                            }

                        }
                    }

                    // Items are shown only when the user is logged in and the store list is
                    // non-empty. A logged-in user with no connected stores gets the empty-state
                    // image instead.
                    mergeAppView.showMergeItems(dataList.toList(),mdata)
                }


            } else {
                showEmptyState()
            }


        } else {
            binding.amsMergeApp.visibility = View.GONE
            binding.imgNoBlog.visibility = View.VISIBLE
            binding.apply {
                imgNoBlog.setImageResource(
                    ThemeColors.getNoInternetImageRes()
                )
                siteHead.setBackgroundColor(ThemeColors.getSurfaceVariantColor().toArgb())
                ivSpaceOne.setBackgroundColor(ThemeColors.getSurfaceVariantColor().toArgb())
            }

            if(activity is HomeActivity){
                binding.titleBar.visibility=View.VISIBLE
                (activity as HomeActivity).showBottomBar()
            }
        }

    }

    /**
     * Values are written in a fixed order: client id, secret, multiSite flag and app name go to
     * preferences, then to ViewUtils, then Utils.isLoggedIn is set and MainActivity starts. A null
     * item, clientId or clientSecret throws at the first !! that meets it, and the catch only
     * prints the error. Anything written before that point stays saved and no activity starts; for
     * example, a null clientSecret leaves client_id saved and stops there.
     */
    override fun onStoreSelected(item: StoreItem?) {
        try {
            requireContext().putStringValue("client_id", item!!.clientId!!)
            requireContext().putStringValue("client_secret", item.clientSecret!!)
            requireContext().putBooleanValue("multiSite", true)
            requireContext().putStringValue("MergeAppName", item.appName ?: "")
            // This is one of the two values the isSelected check compares against when the list is
            // built again.
            ViewUtils.clientId = item.clientId!!
            ViewUtils.clientToken = item.clientSecret!!

            Utils.isLoggedIn = true
            startActivity(Intent(requireContext(), MainActivity::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {

        // All left-button kinds (MENU, BACK, NONE) go to the shared handleLeftButton helper
        // together with this fragment.
        handleLeftButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }

    override fun onSearchTextChanged(textValue: String) {
    }

}
