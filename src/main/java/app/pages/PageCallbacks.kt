/*
 * Contract through which page content drives its host: title bar setup, refresh and expand or
 * collapse state, inserting content blocks or raw views, applying widget styles, tracking
 * selection and navigating to another page or post.
 */
package app.pages

import android.view.View
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.product.ui.WidgetSettings

interface PageCallbacks {
    fun setRightAction(rightAction: AMSTitleBar.RightButton?)

    fun setLeftAction(leftAction: AMSTitleBar.LeftButton?)

    fun setTitle(valueToSet: String)

    fun refresh()

    fun collapse()

    fun expand()

    fun addBlock(item: ContentItem)

    fun setStyle(style: WidgetSettings)

    fun insertView(index: Int, view: View, blocks: List<ContentItem>)

    fun setSelectedItem(selectedDetailItem: PageItem)

    fun openPage(url: String, title: String, isPost: Boolean)

}
