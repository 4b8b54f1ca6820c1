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
import com.obvomex.wordpress.network.models.order.CreateOrderResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ListingViewModel @Inject constructor(
    val repository: WordpressApiRepository
) : ViewModel() {

    var apiUrl: String = ""
    val filterParams = HashMap<String, Any>()
    var authorization: String = ""
    /**
     * Must be set before products is first collected. If it is not, the paging source factory
     * throws an UninitializedPropertyAccessException.
     */
    lateinit var listener: ListListener


    /**
     * Every new paging source gets apiUrl, authorization and listener as they are at that moment,
     * and the same filterParams map. Changing them only takes effect once the source is
     * invalidated.
     */
    val products: Flow<PagingData<Any>> = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            MyOrdersPagingSource(repository, apiUrl, filterParams, authorization, listener)
        }
    ).flow.cachedIn(viewModelScope)

    /** The orders the source loads, typed as the orders list shows them. */
    @Suppress("UNCHECKED_CAST")
    val ordersFlow: Flow<PagingData<CreateOrderResponse>> get() = products as Flow<PagingData<CreateOrderResponse>>

    val ordersResult = MutableLiveData<Result<Any>>()

}
