package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.CartRepository
import app.result.Result
import com.obvomex.wordpress.network.models.cart.VerifyCartItemsResponse
import com.obvomex.wordpress.network.models.countries.CountryData
import com.obvomex.wordpress.network.models.rewards.RewardsData

/**
 * Each LiveData wraps a repository Result, so observers handle success and failure from one
 * stream.
 */
class CartViewModel(val repository: CartRepository) : ViewModel() {
    val countries = MutableLiveData<Result<CountryData>>()
    val cartVerification = MutableLiveData<Result<VerifyCartItemsResponse?>>()
    val pointsAndRewards = MutableLiveData<Result<RewardsData?>>()
}
