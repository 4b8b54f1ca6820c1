/*
 * Holds Result LiveData for countries, cart verification and rewards. Each method starts its
 * request in viewModelScope, which runs on the main dispatcher and is cancelled when the view
 * model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CartRepository
import app.result.Result
import com.obvomex.wordpress.network.models.cart.VerifyCartItems
import com.obvomex.wordpress.network.models.cart.VerifyCartItemsResponse
import com.obvomex.wordpress.network.models.countries.CountryData
import com.obvomex.wordpress.network.models.rewards.RewardsData
import kotlinx.coroutines.launch

class CartViewModel2(val repository: CartRepository) : ViewModel() {
    val countries = MutableLiveData<Result<CountryData>>()
    val cartVerification = MutableLiveData<Result<VerifyCartItemsResponse?>>()
    val rewards = MutableLiveData<Result<RewardsData?>>()

    fun verifyCartItems(body: VerifyCartItems, url: String) {
        viewModelScope.launch { cartItemsVerifier(body, url) }
    }

    fun fetchPrSettings(url: String) {
        viewModelScope.launch { fetchPointsAndRewards(url) }
    }

    fun fetchCountries(url: String) {
        // Inside launch, this refers to the coroutine scope, so the view model is passed with a
        // qualified this.
        viewModelScope.launch { countryDataCoroutine(this@CartViewModel2, url) }
    }
}
