package app.dashboard

import com.obvomex.wordpress.network.models.defaultData.AppMonetizationDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData

// Moves on to the next item, or routes onward after the last one
internal class LoadNextItemAction(
    private val index: Int,
    private val data: DefaultData,
    private val fragment: StartupFragment,
    private val list: List<AppMonetizationDataItem?>
) : () -> Unit {
    /**
     * Index is zero-based: with 3 items, index 2 is last and routes onward; index 0 or 1 shows the
     * next ad.
     */
    override fun invoke() {
        if (list.size - 1 == index) {
            StartupFragment.routeAfterMultisite(fragment, data)
        } else {
            StartupFragment.showAdThenRoute(index + 1, data, fragment, list)
        }
    }
}
