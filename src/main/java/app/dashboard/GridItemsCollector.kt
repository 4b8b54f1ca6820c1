package app.dashboard

import app.myapps.BlogItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends each emitted item to the grid adapter of the apps view.
 */
internal class GridItemsCollector(private val fragment: MyAppsFragment) : FlowCollector<BlogItem> {

	override suspend fun emit(value: BlogItem) {
		fragment.binder.appsView.getMainGridAdapter()
			.submitData(value)
	}
}
