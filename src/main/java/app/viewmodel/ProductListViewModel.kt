/*
 * Backs a product listing. A paged product flow builds its sources from mutable search and filter
 * fields, and LiveData slots hold what the filter, profile and wishlist calls fill. Each wishlist
 * call reports through both a callback and its LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.listing.ListingView
import app.paging.ProductPagingSource
import app.product.ui.WidgetSettings
import app.repository.ApiRepository2
import app.result.Result
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.filterSort.FilterResponse
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class ProductListViewModel @Inject constructor(val repository: ApiRepository2) :
    ViewModel() {

    var defaultData: DefaultData? = null
    var categoryId: String = ""
    var searchText: String = ""
    /**
     * Reassigning this var only affects sources built afterwards; the current source keeps the map
     * it was given.
     */
    var filterParams = HashMap<String, Any>()
    lateinit var listener: ListingView
    var isLoading: Boolean = false
    var enableReviews: Boolean = false


    /**
     * Each new ProductPagingSource takes searchText, isLoading and defaultData as they are when it
     * is built. So defaultData must be non-null and listener initialised before the first
     * collection or any refresh, or the factory throws. Changes only apply after invalidation.
     */
    val products: Flow<PagingData<WidgetSettings>> = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            ProductPagingSource(
                repository, searchText, filterParams,defaultData!!,listener,isLoading
            )
        }
    ).flow.cachedIn(viewModelScope)

    val filtersLiveData = MutableLiveData<Result<List<FilterResponse>>>()
    val addWishListResult = MutableLiveData<Result<ArrayList<String>>>()
    val removeWishListResult = MutableLiveData<Result<ArrayList<String>>>()
    val productResult = MutableLiveData<Result<Any>>()
    val userProfileLiveData = MutableLiveData<Result<UserProfileData>>()

    fun getProductFilterList(url: String) {
        viewModelScope.launch { ProductFilterListFetch(this@ProductListViewModel, url).invoke() }
    }

    fun getUserProfile(url: String, token: String) {
        viewModelScope.launch { ProductUserProfileFetch(this@ProductListViewModel, url, token).invoke() }
    }

    /**
     * The callback runs before addWishListResult is updated, and gets true on success or on a 409
     * failure.
     */
    fun addWishList(url: String, wishlistData: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch { wishListCoroutine3(token, wishlistData, url, callback) }
    }

    fun removeWishLists(url: String, id: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch { removeFromWishListCoroutine3(token, id, url, callback) }
    }
}
