/*
 * Keeps checkout-field and country data for an address form. getCheckoutFields launches
 * fieldEditorCoroutine, while getCountryStates reads _countryData, which must be assigned before
 * any states can be found.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.repository.OrderRepository
import app.result.Result
import com.obvomex.wordpress.network.models.checkoutFields.CheckoutFieldData
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.countries.State

class CountryStatesViewModel(val repository: OrderRepository) : ViewModel() {

    val checkoutFields = MutableLiveData<Result<CheckoutFieldData?>?>()
    lateinit var _countryData: Pair<List<CountryDataItem>, String>
    val state = MutableLiveData<ArrayList<State>>()
    val createAccount = MutableLiveData<Boolean>()
    val updateAccount = MutableLiveData<Boolean>()

    fun getCheckoutFields(url: String) {
        viewModelScope.launch { fieldEditorCoroutine(url) }
    }

    fun getCountryStates(): CountryStates {
        val (states, countryCode) = statesForCountry()
        return CountryStates(states, countryCode ?: "")
    }

    fun statesForCountry(): Pair<ArrayList<State>?, String?> {
        // Unassigned country data gives no states and an empty code instead of throwing
        // UninitializedPropertyAccessException.
        if (!::_countryData.isInitialized) return Pair(null, "")
        val countryCode = _countryData.second
        var states: ArrayList<State>? = null
        // Items are matched by name against the stored code, and the first match wins. With no
        // match, states stays null: code "X" with no item named "X" gives (null, "X").
        _countryData.first.filter {
            it.name == countryCode
        }.apply {
            if (this.isNotEmpty()) states = this[0].states
        }
        return Pair(states, countryCode)
    }
}
