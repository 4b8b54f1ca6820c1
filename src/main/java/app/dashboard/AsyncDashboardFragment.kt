/*
 * Product detail fragment whose web content does not navigate in place: its WebView client
 * intercepts each link request and opens the address in a new WebPageFragment. The fields hold
 * product, variation, settings and styling state, and the view model is shared with the hosting
 * activity.
 */
package app.dashboard

import app.common.showFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import app.common.BaseFragment2
import app.glue.ColorUtils
import app.lists.ListingView
import app.lists.ProductPhotoAdapter
import selbetra.ProductDetailBinding
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import app.theme.FontFamily
import app.theme.ThemeColors
import app.ui3.TitleBarListener
import logging.AppLogger
import app.utility.TextTranslator
import app.utility.Utils
import app.util.ViewUtils
import app.viewmodel.DashboardViewModel
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.variations.VariationsData

class AsyncDashboardFragment : BaseFragment2<ProductDetailBinding>(), PostListCallbacks, TitleBarListener, ListingView, ProductListCallbacks {

    private var settingsData: SettingsData? = null
    private lateinit var defaultData: DefaultData
    private var imageUrl: String = ""
    private var productId: String = ""
    private var variationsData: VariationsData? = null
    private var hasVariations: Boolean = false
    private var hasLoadedOptions: Boolean = false
    private var isDataLoaded: Boolean = false
    private lateinit var fontFamily: FontFamily
    private var borderColor2: Long = 0

    /**
     * activityViewModels scopes this to the hosting activity, so other fragments in that activity
     * get the same instance.
     */
    private val productViewModel: DashboardViewModel by activityViewModels()

    private lateinit var adapter: ProductPhotoAdapter

    /**
     * Inner so it can call showFragment through the enclosing fragment.
     */
    inner class LinkWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request or URL opens nothing, yet the method still returns true below.
            request?.url?.let { uri ->
                val fragment = WebPageFragment()
                val bundle = Bundle()
                // The whole URI string goes under the key "url".
                bundle.putString("url", uri.toString())
                fragment.arguments = bundle
                showFragment(fragment)
            }
            // Returning true stops the WebView from loading the address itself, so the current
            // page never changes.
            return true
        }
    }

}
