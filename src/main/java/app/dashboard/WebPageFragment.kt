/*
 * Hosts a web view under a title bar and loads either the "url" argument directly or, for a
 * custom-API item, the link that the view model fetches for the "rest_base"/"id" path. The
 * fragment registers itself as the browser's listener, so the view reports page finish, going
 * offline, downloads, new-window redirects, file choosers and full-screen custom views back to it.
 * Each of those reports that ends a load calls finishLoading on the view. The page's own title
 * fills the heading only when no "title" argument was given. The back button walks the browser
 * history before HomeActivity gets the click.
 */
package app.dashboard

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.common.BaseFragment2
import app.network.ServiceLocator
import app.repository.ApiRepository
import app.result.ApiInterface
import app.result.Result
import app.ui3.TitleBarListener
import app.viewmodel.WebViewModel
import app.viewmodel.getCustomApiDataCoroutine
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.webview.AMSWebView
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity
import kotlinx.coroutines.launch
import selbetra.WebPageBinding
import webtools.TitleBarConfig

/**
 * Shows the "url" argument in an AMSWebView under the app's title bar; a custom-API item given by
 * "rest_base" and "id" is shown at its link. Links the page opens in a new window open in a new
 * WebPageFragment; tel:, mailto: and downloads go to the system through the browser.
 */
class WebPageFragment : BaseFragment2<WebViewModel, WebPageBinding, ApiRepository>(),
    TitleBarListener, TitleBarConfig {

    /**
     * Set from the binding in onViewCreated and null before that, so callbacks that arrive without
     * a view skip their work through the safe calls.
     */
    var amsWebView: AMSWebView? = null
    /**
     * The full-screen view the page asked to show, kept so that onHideCustomView removes that same
     * view from the decor view; it is null while none is shown.
     */
    private var customView: View? = null
    /**
     * True when the caller passed a non-empty "title"; onPageFinished then keeps that heading
     * instead of replacing it with the page title.
     */
    private var hasTitle = false

    override fun getViewModelClass() = WebViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WebPageBinding.inflate(inflater, container, false)

    /**
     * The repository wraps the API interface that ServiceLocator builds from the base fragment's
     * apiClient; the cast expects create to return that interface.
     */
    override fun createPresenter() = ApiRepository(ServiceLocator.create(apiClient) as ApiInterface)

    override fun getApp(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        amsWebView = binding.amsWebView
        // From here on, the browser callbacks below reach this fragment.
        amsWebView?.browser?.setAMSBrowserListener(this)

        binding.titleBar.setTitleBarListener(this)
        // BACK is the default; the fromBottom branch may replace it.
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        val title = args?.getString("title") ?: ""
        hasTitle = title.isNotEmpty()
        binding.titleBar.setTitleBarHeading(title)
        // From the bottom menu the left button becomes MENU or NONE, depending on
        // shouldShowDrawerMenu. If the host is not a HomeActivity the cast throws, the error is
        // only printed, and the button stays BACK.
        if (args?.getBoolean("fromBottom") == true) {
            try {
                if ((requireActivity() as HomeActivity).shouldShowDrawerMenu())
                    binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                else
                    binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (args?.getBoolean("disable_webview_header") == true) {
            binding.titleBar.visibility = View.GONE
        }

        val url = args?.getString("url") ?: ""
        val restBase = args?.getString("rest_base") ?: ""
        val id = args?.getString("id") ?: ""
        // A non-empty url wins. rest_base and id are used only when url is empty and custom_api is
        // true; with neither, nothing loads.
        if (url.isNotEmpty()) {
            amsWebView?.loadUrlWithNetworkCheck(url)
        } else if (args?.getBoolean("custom_api") == true) {
            loadCustomItem(restBase, id)
        }
    }

    /** Asks the custom posts API for the item and shows its link. */
    private fun loadCustomItem(restBase: String, id: String) {
        val defaultData = ApiData.getDefaultData(requireContext())
        // With no custom-posts URL in the default data, the method returns and nothing loads.
        var itemUrl = defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl ?: return
        // With API URL B, rest_base "events" and id "42" give "B/events/42"; an empty part adds
        // nothing, so no empty path segment appears.
        if (restBase.isNotEmpty()) itemUrl += "/$restBase"
        if (id.isNotEmpty()) itemUrl += "/$id"
        // A non-Success result, or one whose link is null or empty, ends the loading state instead
        // of leaving the view loading.
        viewModel.customApiData.observe(viewLifecycleOwner) { result ->
            val link = (result as? Result.Success)?.value?.link
            if (!link.isNullOrEmpty()) amsWebView?.loadUrlWithNetworkCheck(link) else amsWebView?.finishLoading()
        }
        // The request runs in the view's lifecycle scope, so it is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getCustomApiDataCoroutine(itemUrl) }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        val browser = amsWebView?.browser
        // Back first steps through the page history. When there is no history, or for any other
        // button, HomeActivity handles the click with this fragment passed along.
        if (button == AMSTitleBar.LeftButton.BACK && browser != null && browser.canGoBack()) {
            browser.goBack()
            return
        }
        try {
            (requireActivity() as HomeActivity).handleLeftButton(button, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val browser = amsWebView?.browser ?: return
        // Only the first result counts, and an empty array, which a cancelled request gives,
        // counts as denied.
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        // Answers the page's pending geolocation request with the outcome and retain set to false,
        // then clears the callback so it is answered only once.
        browser.mGeoLocationCallback?.invoke(browser.mGeoLocationRequestOrigin, granted, false)
        browser.mGeoLocationCallback = null
    }

    override fun onOffline() {
        amsWebView?.finishLoading()
        Toast.makeText(requireContext(), R.string.web_page_offline, Toast.LENGTH_SHORT).show()
    }

    override fun onDownloadStart() {
        amsWebView?.finishLoading()
    }

    /**
     * Each redirect pushes a new WebPageFragment that holds only the url. It therefore gets the
     * default BACK button and no title, and takes its heading from the page.
     */
    override fun onRedirect(url: String) {
        val fragment = WebPageFragment()
        val bundle = Bundle()
        bundle.putString("url", url)
        fragment.arguments = bundle
        (requireActivity() as HomeActivity).showFragment(fragment, true)
    }

    override fun onProgressChanged() {}

    @Suppress("DEPRECATION")
    override fun onFileChooser(intent: android.content.Intent) {
        // The request code lets onActivityResult route the chosen files back to the browser.
        startActivityForResult(intent, FILE_CHOOSER_REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes are left to the superclass call above.
        if (requestCode == FILE_CHOOSER_REQUEST) amsWebView?.browser?.onFileChooserResult(resultCode, data)
    }

    override fun onShowCustomView(view: View) {
        // Added at full size on the window's decor view, so it covers the title bar and the rest
        // of the screen.
        customView = view
        (requireActivity().window.decorView as ViewGroup).addView(
            view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun onHideCustomView() {
        customView?.let { (requireActivity().window.decorView as ViewGroup).removeView(it) }
        customView = null
    }

    override fun onPdfLoad() {}

    override fun onPageFinished(view: WebView?) {
        amsWebView?.finishLoading()
        // The view check keeps a callback that arrives after the view is gone from touching the
        // title bar.
        if (!hasTitle && getView() != null) binding.titleBar.setTitleBarHeading(view?.title ?: "")
    }

    override fun onPageStarted() {}

    override fun onUrlRequest(request: WebResourceRequest) {}

    companion object {
        private const val FILE_CHOOSER_REQUEST = 51
    }
}
