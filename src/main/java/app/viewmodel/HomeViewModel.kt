package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.HomeRepository
import app.result.Result
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.obvomex.wordpress.network.models.wishlist.AddWishList
import kotlinx.coroutines.launch

/**
 * The repository is public because the top-level coroutine functions read it directly.
 */
class HomeViewModel(val repository: HomeRepository) : ViewModel() {

    val dashboard = MutableLiveData<Result<DashboardData?>>()
    val userProfile= MutableLiveData<Result<UserProfileData>>()
    /**
     * Add and remove keep separate LiveData so their observers never see each other's results.
     */
    val wishListResult = MutableLiveData<Result<ArrayList<String>>>()
    val removeWishListResult = MutableLiveData<Result<ArrayList<String>>>()

    /** Loads the dashboard blocks from url into dashboard. */
    fun loadDashboard(url: String) {
        viewModelScope.launch { HomeDashboardLoader(this@HomeViewModel, url).load() }
    }

    /** Loads the signed-in user's profile from url into userProfile. */
    fun getUserProfile(url: String, token: String) {
        viewModelScope.launch { userProfileCoroutine(this@HomeViewModel, url, token) }
    }

    /** Adds the item to the wishlist at url; callback gets whether it is now in the list. */
    fun addWishList(url: String, item: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch { wishListCoroutine2(this@HomeViewModel, url, item, token, callback) }
    }

    /** Removes the item from the wishlist at url; callback gets whether it is now out of the list. */
    fun removeWishList(url: String, item: AddWishList, token: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch { removeFromWishListCoroutine2(this@HomeViewModel, url, item, token, callback) }
    }

    /** Drops the loaded dashboard, so the dashboard loads again when it is shown next. */
    fun reset() {
        dashboard.value = null
    }
}
