package app.dashboard

import app.myapps.BlogItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends each emitted item to the list adapter of the apps view.
 */
internal class ListItemsCollector(private val fragment: MyAppsFragment) : FlowCollector<BlogItem> {

	override suspend fun emit(value: BlogItem) {
		fragment.binder.appsView.getMainListAdapter()
			.submitData(value)
	}
}
