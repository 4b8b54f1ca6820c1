package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ProductDetailsRepository
import app.result.Result
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.rewards.RewardsData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import kotlinx.coroutines.launch

/**
 * The product detail screen's data: the product, its variations, related products, reviews,
 * points, the user's profile and wishlist additions.
 */
class ProductDetailsViewModel(val repository: ProductDetailsRepository) : ViewModel() {
    lateinit var product: Value

    val productDetails = MutableLiveData<Result<Value>>()
    val productVariations = MutableLiveData<Result<Any>>()
    val relatedProducts = MutableLiveData<Result<Any>>()
    val productReviews = MutableLiveData<Result<Any>>()
    val productPoints = MutableLiveData<Result<RewardsData?>>()
    val userProfile = MutableLiveData<Result<UserProfileData?>>()
    val wishListResult = MutableLiveData<Result<ArrayList<String>>>()

    fun loadProductDetails(url: String) {
        viewModelScope.launch { productDetailsCoroutine(this@ProductDetailsViewModel, url) }
    }

    fun getVariations(url: String) {
        viewModelScope.launch { fetchProductVariations(url) }
    }

    fun fetchUserProfile(url: String, token: String) {
        viewModelScope.launch { fetchProductUserProfile(url, token) }
    }

    fun loadPrSettings(url: String) {
        viewModelScope.launch { productPointsCoroutine(this@ProductDetailsViewModel, url) }
    }
}
