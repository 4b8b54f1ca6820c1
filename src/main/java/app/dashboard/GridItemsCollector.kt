/*
 * Forwards each paging snapshot from the fragment's view model into the main grid adapter through
 * submitData.
 */
package app.dashboard

import androidx.paging.PagingData
import app.myapps.MyApp
import kotlinx.coroutines.flow.FlowCollector

internal class GridItemsCollector(private val fragment: MyAppsFragment) : FlowCollector<PagingData<MyApp>> {

	override suspend fun emit(value: PagingData<MyApp>) {
		fragment.binding.appsView.mainGridAdapter
			.submitData(value)
	}
}
