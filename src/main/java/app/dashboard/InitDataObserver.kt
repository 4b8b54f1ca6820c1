/*
 * Decides at splash time whether stored default data can be reused. A successful init result with
 * the same update timestamp as the saved one, and with default data already stored, applies the
 * stored data to the fragment. Any other case saves the new timestamp when there is one and makes
 * the fragment reload default data.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.preferences.PreferenceUtils
import app.result.Result
import app.utility.Utils
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.initData.InitData

internal class InitDataObserver(
    private val fragment: SplashFragment
) : Observer<Result<*>?> {
    override fun onChanged(value: Result<*>?) {
        val result = value ?: return
        if (result is Result.Success) {
            val timestamp = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("init_timestamp", "").toString()
            val initData = result.value as InitData
            // Reloads when the server timestamp differs from the saved one, or when the stored
            // default data string is empty or absent. 0 is MODE_PRIVATE.
            if (timestamp != initData.init_updated_at || fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("default_data", "").toString().length <= 0) {
                PreferenceUtils.saveString(fragment.requireContext(), "init_timestamp", initData.init_updated_at)
                fragment.loadDefaultData()
            } else {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val defaultData = ApiData.getDefaultData(fragment.requireContext())
                if (defaultData.api_v2_status == 1) {
                    val theme = defaultData.theme
                    val productSettings = theme?.app_settings?.product_settings
                    // isLoaded becomes true if the wishlist is enabled on either the detail or the
                    // listing page. It is only assigned when api_v2_status is 1.
                    Utils.isLoaded = 
                        (productSettings?.enable_wishlist_on_detail_page == 1) ||
                        (theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1)
                }
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val savedDefaultData = ApiData.getDefaultData(fragment.requireContext())
                fragment.applyDefaultData(savedDefaultData)
            }
        } else {
            // Any non-success result also falls back to loading default data.
            fragment.loadDefaultData()
        }
    }
}
