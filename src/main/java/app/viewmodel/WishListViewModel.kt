/*
 * Holds the wishlist screen's paged products and its add, remove and profile calls. pagingData
 * builds a new ProductPagingSource from the current field values each time paging needs one, so a
 * changed URL or authorization applies from the next refresh. Each call runs in viewModelScope and
 * ends when the view model is cleared. The three LiveData fields carry each call's Result to the
 * observing screen.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.paging.ProductPagingSource
import app.product.ui.WidgetSettings
import app.listing.ListingView
import app.repository.ApiRepository2
import app.result.Result
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The wishlist screen's data: adding and removing products and reloading the user's profile,
 * whose wishlist ids the screen keeps.
 */
class WishListViewModel(val repository: ApiRepository2) : ViewModel() {
    /**
     * Read with !! when a paging source is created, so this must be set before the flow is first
     * collected. listingView must also be initialised by then, or the lateinit access throws.
     */
    var defaultData: DefaultData? = null
    lateinit var listingView: ListingView
    var authorization: String = ""
    var wishlistUrl: String = ""

    /** The wishlist's products, paged from wishlistUrl with the user's authorization. */
    val pagingData: Flow<PagingData<WidgetSettings>> = Pager(PagingConfig(pageSize = 20)) {
        // Built afresh on every refresh or invalidation, reading wishlistUrl, authorization,
        // defaultData and listingView at that moment.
        ProductPagingSource(repository, wishlistUrl, hashMapOf(), defaultData!!, listingView, false, authorization)
    }.flow.cachedIn(viewModelScope)

    val addResult = MutableLiveData<Result<ArrayList<String>>>()
    val removeResult = MutableLiveData<Result<ArrayList<String>>>()
    val profileResult = MutableLiveData<Result<UserProfileData>>()

    fun executeProfileCall(url: String, token: String) {
        viewModelScope.launch { getUserProfileCoroutine(url, token) }
    }

    fun addWishListResponse(url: String, request: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch { wishListCoroutine(url, request, token, callback) }
    }

    fun removeWishListResponse(url: String, request: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch { removeFromWishListCoroutine(url, request, token, callback) }
    }
}
