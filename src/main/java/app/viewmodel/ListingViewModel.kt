package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.listener.ListListener
import app.paging.MyOrdersPagingSource
import app.repository.WordpressApiRepository
import app.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ListingViewModel @Inject constructor(
    val repository: WordpressApiRepository
) : ViewModel() {

    var categoryId: String = ""
    val filterParams = HashMap<String, Any>()
    var searchText: String = ""
    /**
     * Must be set before products is first collected. If it is not, the paging source factory
     * throws an UninitializedPropertyAccessException.
     */
    lateinit var listener: ListListener


    /**
     * Every new paging source gets categoryId, searchText and listener as they are at that moment,
     * and the same filterParams map. Changing them only takes effect once the source is
     * invalidated.
     */
    val products: Flow<PagingData<Any>> = Pager(
        PagingConfig(),
        pagingSourceFactory = {
            MyOrdersPagingSource(repository, categoryId, filterParams, searchText, listener)
        }
    ).flow.cachedIn(viewModelScope)

    val ordersResult = MutableLiveData<Result<Any>>()

}
