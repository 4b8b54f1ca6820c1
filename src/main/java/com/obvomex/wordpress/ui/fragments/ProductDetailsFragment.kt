/*
 * Hosts a product details screen built on BaseFragment2 with ProductState and a view binding, and
 * implements several list and title-bar callback interfaces. Links tapped inside a WebView go to a
 * new WebPageFragment instead of loading in place, with the address passed under the "url"
 * argument key. The DashboardViewModel comes from the hosting activity, so its state is shared
 * with that activity's other fragments.
 */
package com.obvomex.wordpress.ui.fragments

import app.common.navigateTo
import app.dashboard.LoginFragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.common.BaseFragment2
import app.common.GenericAdapter
import callbacks.SearchActionListener
import app.ui3.TitleBarListener
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import databinding.FragmentProductDetailsBinding
import gradient.GradientBrush
import gradient.GradientColor
import app.lists.CartClickListener
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import app.product.ui.PostListCallbacks
import app.product.ui.ProductListCallbacks
import listing.ListingView
import messages.MessageHelper
import app.theme.ThemeColors
import utils.GlobalData
import app.utility.Utils
import app.viewmodel.DashboardViewModel
import app.viewmodel.ProductState

class ProductDetailsFragment : BaseFragment2<ProductState, FragmentProductDetailsBinding>(), PostListCallbacks,
    TitleBarListener, ListingView, ProductListCallbacks {

    var attributeAdapter: GenericAdapter<Attribute>? = null
    private var cartRedirectAfterAdd: Boolean = false
    private var isInCart = false

    private lateinit var defaultData: DefaultData
    private val colorBackground: Long = 0
    private val accentColor: Long = 0
    private val textColor: Long = 0

    /**
     * Declared inner so it can call navigateTo on the enclosing fragment.
     */
    inner class LinkWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest?
        ): Boolean {
            request?.url?.let { url ->
                navigateTo(WebPageFragment().apply {
                    arguments = Bundle().apply {
                        // The Uri is stored as a string so that WebPageFragment can read it from
                        // its arguments.
                        putString("url", url.toString())
                    }
                })
            }
            // Returning true stops the WebView from loading the URL itself, even when the request
            // or its URL is null, so the page never changes in place.
            return true
        }
    }


    /**
     * The delegate resolves the view model lazily, so calling this before the fragment is attached
     * to an activity throws.
     */
    fun getViewModel(): DashboardViewModel {
        return productViewModel
    }

    private val productViewModel: DashboardViewModel by activityViewModels()



}
