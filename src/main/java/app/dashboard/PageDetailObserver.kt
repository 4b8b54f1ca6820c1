/*
 * Turns a page-detail result into content for the detail view. Any non-null result hides the
 * loader. On a non-empty success, the cms enable_web_view_interface_bool setting decides what
 * happens next. A value of 1 opens the first page's link in BlogDetailUrlFragment. Any other value
 * builds a two-item ItemCache from the first page. If the setting is null, nothing is shown. An
 * empty response, or a failure caused by the network, shows the error view.
 */
package app.dashboard

import app.common.openFragment
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import app.pages.ContentItem
import app.pages.ItemCache
import app.result.Result
import com.obvomex.wordpress.network.models.pageDetailResponse.PageDetailResponse
import com.obvomex.wordpress.ui.activities.HomeActivity

class PageDetailObserver(private val fragment: PageDetailFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null emission returns before the loader is hidden.
        val d = value as Result<*>? ?: return
        fragment.hideLoader()
        if (d is Result.Success<*>) {
            fragment.binding.ivTimeout.visibility = View.GONE
            (d.value as PageDetailResponse).let { data ->
                if (data.isNotEmpty()) {
                    //Handling webview interface
                    fragment.defaultData!!.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()?.let { usePageDetailWebView ->
                        if (usePageDetailWebView == 1) {
                            // Setting value 1: the host HomeActivity replaces this fragment first,
                            // and then the URL fragment is opened with the page link as its "url"
                            // argument.
                            val blogDetailUrlFragment = BlogDetailUrlFragment()
                            blogDetailUrlFragment.arguments = Bundle().apply {
                                putString("url", data[0].link)
                            }
                            (fragment.requireActivity() as HomeActivity).replaceFragment(fragment)
                            fragment.openFragment(blogDetailUrlFragment)
                        } else {
                            // The native path holds the title at index 0 and the rendered HTML at
                            // index 1, which is shown by the WEBVIEW item.
                            val itemCache = ItemCache()
                            //title
                            val titleItem = ContentItem()
                            titleItem.type = ContentItem.ItemType.TITLE
                            // fromHtml drops tags and decodes entities, so "A &amp; B" becomes "A
                            // & B"; a null title becomes an empty string.
                            titleItem.title = Html.fromHtml(data[0].title.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                            itemCache.addItem(0, titleItem)

                            //content html
                            val htmlItem = ContentItem()
                            htmlItem.type = ContentItem.ItemType.WEBVIEW
                            if (data.isNotEmpty()) {
                                htmlItem.title = data[0].content?.rendered
                            }
                            itemCache.addItem(1, htmlItem)

                            // refresh runs after the adapter is set, so it draws the new cache.
                            fragment.binding.detailView.setViewAdapter(itemCache)
                            fragment.binding.detailView.refresh()
                        }
                    }
                } else {
                    //no data present for page detail
                    fragment.binding.detailView.showError(false)
                }
            }
        } else if (d is Result.Failure) {
            // Failures that are not network errors leave the view unchanged.
            if (d.isNetworkError) {
                fragment.binding.detailView.showError(false)
            }
        }
    }
}
