/*
 * Holds filter-screen state: page lists, validation triples and grouped results in LiveData, plus
 * two plain lists.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.model.PageInfo
import com.obvomex.wordpress.network.models.filterSort.FilterResponse

class ProductFilterViewModel() : ViewModel() {

    val itemList: MutableLiveData<List<PageInfo>> = MutableLiveData<List<PageInfo>>()
    /**
     * These plain lists are not MutableLiveData values, so changes to them reach no observer.
     */
    val cartItems = ArrayList<Any>()
    val pendingItems = ArrayList<FilterResponse>()
    val validation = MutableLiveData<Triple<String, String, Boolean>>()
    val groupedItems = MutableLiveData<Pair<String, List<PageInfo>>>()

    /**
     * Query and items travel in one value, so an observer gets both from a single setValue. Like
     * any setValue, this must run on the main thread.
     */
    fun setGroupedItems(query: String, items: List<PageInfo>) {
        groupedItems.value = Pair(query, items)
    }
}
