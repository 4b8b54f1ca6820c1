/*
 * Asks the fragment's config to load the next entry, and continues the ad sequence only when the
 * config fires its completion callback.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.defaultData.AppMonetizationDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData

// Loads the next item from the list through the fragment's config
internal class StartLoadAction(
    private val index: Int,
    private val data: DefaultData,
    private val fragment: StartupFragment,
    private val list: List<AppMonetizationDataItem?>
) : () -> Unit {
    override fun invoke() {
        // The callback routes onward after the last item, or shows the item at index + 1.
        fragment.config.loadNextFromList(fragment.requireActivity()) {
            LoadNextItemAction(index, data, fragment, list).invoke()
        }
    }
}
