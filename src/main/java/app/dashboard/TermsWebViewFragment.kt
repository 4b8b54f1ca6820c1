/*
 * Shows a terms and conditions page in an AMSSimpleWebView, loading the URL given in the "url"
 * argument. onCreate registers a back-press callback tied to the fragment's lifecycle.
 * onViewCreated then sets the title, makes the fragment the web view's listener and loads the URL.
 * On back press, the callback hands the fragment to HomeActivity.replaceFragment when hosted
 * there, and otherwise pops the back stack.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import app.common.BaseFragment2
import app.common.BaseRepository
import selbetra.SimpleWebViewBinding
import app.network.ServiceLocator
import app.repository.SplashRepository
import app.result.ApiInterface
import logging.AppLogger
import app.viewmodel.SplashViewModel
import webclient.WebViewListener
import com.obvomex.baselibrary.webview.AMSSimpleWebView
import com.obvomex.wordpress.ui.activities.HomeActivity

class TermsWebViewFragment : BaseFragment2<SplashViewModel, SimpleWebViewBinding, BaseRepository>(),
    WebViewListener {
    /**
     * Assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amsSimpleWebview: AMSSimpleWebView

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SimpleWebViewBinding {
        return SimpleWebViewBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass() = SplashViewModel::class.java

    override fun createPresenter(): BaseRepository {
        // The repository is built on the ApiInterface that ServiceLocator creates from apiClient.
        return SplashRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in onCreate, before the view exists, with the fragment as lifecycle owner, so
        // the callback is removed when the fragment is destroyed.
        configureBackButtonHandler()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            AppLogger.log("WebviewMain", "ActivityCreated")
            val bundle = arguments
            val webViewBinding = binding
            amsSimpleWebview = webViewBinding.webView
            amsSimpleWebview.setTitleHeading("Terms & Conditions")
            amsSimpleWebview.setListener(this)
            try {
                // A missing arguments bundle throws here and is caught below, so nothing is
                // loaded.
                var url = bundle!!.getString("url")
                // URLs without a scheme are loaded over http
                if (!URLUtil.isNetworkUrl(url)) {
                    url = "http://$url"
                }
                if (url!!.isNotEmpty()) {
                    amsSimpleWebview.loadUrl(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // Goes through the activity's dispatcher, which runs the enabled callback registered in
        // configureBackButtonHandler.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun getApp(): Application =
        requireActivity().application

    private fun configureBackButtonHandler() {
        // The callback starts enabled and is never disabled, so it replaces the default back
        // behavior for as long as the fragment is alive.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    val activity =
                        requireActivity()
                    if (activity is HomeActivity) {
                        activity.replaceFragment(this@TermsWebViewFragment)
                    } else {
                        activity.supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }
}
