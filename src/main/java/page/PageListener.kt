package page

import android.view.View
import app.pages.ContentItem
import app.product.ui.WidgetSettings
import app.ui3.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The detail screen as the page detail view sees it: reload and retry, a tapped related post, link
 * or image, a page to open, and the title bar's back button.
 */
interface PageListener : TitleBarListener {
    fun refresh()
    fun onRetry()
    fun setTitle(title: String)
    fun openPage(url: String, title: String, openAsWeb: Boolean)
    /**
     * onPostClick calls this by default, so overriding openPost covers both entry points.
     */
    fun openPost(positionItem: WidgetSettings)
    fun onImageClick(position: Int, imageView: View, imageList: List<String>)
    fun onPageLoaded()
    fun onEmptyState()
    fun onItemClick(positionItem: ContentItem)
    fun collapse()
    fun expand()

    /** A related post tapped in the list under the content. */
    fun onPostClick(post: WidgetSettings) = openPost(post)

    /** A link tapped in the content; the screen opens it as a web page. */
    fun onUrlClicked(url: String) = setTitle(url)

    /**
     * By default this forwards to the title bar's left-button handler, so implementers get back
     * handling without overriding it.
     */
    fun setLeftAction(button: AMSTitleBar.LeftButton) = onLeftButtonClick(button)
}
