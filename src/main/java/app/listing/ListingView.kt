package app.listing

import android.content.Context
import app.product.ui.WidgetSettings
import com.obvomex.wordpress.network.models.asyncDashboard.Value

/**
 * The screen a product list pages into: it gives the stock text format and a context, and hears
 * the loading state, an empty first page, each page's products and the whole list so far.
 */
interface ListingView {
    /**
     * first is the stock text format; second is the context used for it.
     */
    val contextPair: Pair<String, Context>
    fun setLoading(loading: Boolean)
    fun showEmptyPage()
    /**
     * key names the page whose products items holds.
     */
    fun setPageItems(key: Int, items: List<Value>)
    fun setItems(items: List<WidgetSettings>)
}
