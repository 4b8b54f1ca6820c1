/*
 * Presents billing and shipping address fields as plain strings for an address form. Each field is
 * read from a loaded user profile or from separately assigned Billing and Shipping objects, as
 * useProfileData selects, and falls back to "" when the chosen source or field is null. The
 * country getters match the stored code against countries without regard to case, and when a state
 * is also stored they replace billingStates or shippingStates with that country's states. The
 * state getters look the stored code up in those lists, so a state resolves to its name only after
 * the matching country getter has run.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.countries.State
import com.obvomex.wordpress.network.models.userProfile.Billing
import com.obvomex.wordpress.network.models.userProfile.Shipping
import com.obvomex.wordpress.network.models.userProfile.UserProfileData

class AddressViewModel2 : ViewModel() {

    /**
     * Searched by code in both country getters; while it is empty, every country name comes back
     * as "".
     */
    var countries = arrayListOf<CountryDataItem>()

    /**
     * Starts empty and is replaced only by billingCountryName; while it is empty, billingStateName
     * returns the raw stored code.
     */
    var billingStates = arrayListOf<State>()

    /**
     * Plays the same role as billingStates for the shipping side and is filled only by
     * getShippingCountryName.
     */
    var shippingStates = arrayListOf<State>()


    /**
     * Chooses the source for every getter: true reads userProfile.billing or userProfile.shipping,
     * false reads the billing and shipping fields below.
     */
    var useProfileData = false

    var userProfile : UserProfileData? = null

    var billing : Billing? = null

    var shipping : Shipping? = null

    val billingFirstName : String get() {
        // Example: useProfileData true with userProfile null, or a profile whose billing has no
        // first name, both yield "".
        return (if (useProfileData) userProfile?.billing else billing )?.first_name ?: ""
    }

    fun getShippingFirstName() : String{
        return (if (useProfileData) userProfile?.shipping else shipping )?.first_name ?: ""
    }

    val billingLastName : String get() {
        return (if (useProfileData) userProfile?.billing else billing )?.last_name ?: ""
    }

    fun getShippingLastName() : String{
        return (if (useProfileData) userProfile?.shipping else shipping )?.last_name ?: ""
    }

    val billingAddress1 : String get() {
        return (if (useProfileData) userProfile?.billing else billing )?.address_1 ?: ""
    }

    fun getShippingAddress1() : String{
        return (if (useProfileData) userProfile?.shipping else shipping)?.address_1 ?: ""
    }

    val billingAddress2 : String get() {
        return (if (useProfileData) userProfile?.billing else billing)?.address_2 ?: ""
    }
    fun getShippingAddress2() : String{
        return (if (useProfileData) userProfile?.shipping else shipping)?.address_2 ?: ""
    }

    val billingCompany : String get() {
        return (if (useProfileData) userProfile?.billing else billing)?.company ?: ""
    }

    fun getShippingCompany() : String{
        return (if (useProfileData) userProfile?.shipping else shipping)?.company ?: ""
    }

    // Also loads the matching country's states when a billing state is set.
    val billingCountryName : String get() {
        // Example: stored country "us" matches an entry with code "US" and returns that entry's
        // name, and with a non-empty state billingStates becomes that entry's states. No match
        // returns "" and leaves billingStates as it was, so it may still hold another country's
        // states.
        var countryName = ""
        val billingCountry = (if (useProfileData) userProfile?.billing else billing)?.country ?: ""
        val billingState = (if (useProfileData) userProfile?.billing else billing)?.state ?: ""
        var bCountries = countries.filter {
            it.code.equals(billingCountry, true)
        }

        if (bCountries.isNotEmpty()) {
            countryName = bCountries[0].name
            if (billingState.isNotEmpty()) {
                billingStates = bCountries.first().states
            }
        }

        return countryName
    }

    // Also loads the matching country's states when a shipping state is set.
    fun getShippingCountryName() : String{
        var countryName = ""
        val shippingCountry = (if (useProfileData) userProfile?.shipping else shipping )?.country ?: ""
        val shippingState = (if (useProfileData) userProfile?.shipping else shipping )?.state ?: ""
        var sCountries = countries.filter {
            it.code.equals(shippingCountry, true)
        }

        if (sCountries.isNotEmpty()) {
            countryName= sCountries.first().name
            // States are loaded only when a state is stored; otherwise shippingStates keeps
            // whatever an earlier call set.
            if (shippingState.isNotEmpty()) {
                shippingStates = sCountries.first().states
            }
        }

        return countryName
    }

    val billingEmail : String get() {
        return (if (useProfileData) userProfile?.billing else billing)?.email ?: ""
    }

    val billingPhone : String get() {
        return (if (useProfileData) userProfile?.billing else billing)?.phone ?: ""
    }

    val billingPostcode : String get() {
        return (if (useProfileData) userProfile?.billing else billing)?.postcode ?: ""
    }

    fun getShippingPostcode() : String{
        return (if (useProfileData) userProfile?.shipping else shipping)?.postcode ?: ""
    }

    val billingStateName : String get() {
        var stCode = ""
        val billingState = (if (useProfileData) userProfile?.billing else billing)?.state ?: ""
        // Example: stored "ca" with a list holding code "CA" returns that entry's name; a code
        // with no match, or an empty list, returns the stored code unchanged.
        if (billingStates.isEmpty()) {
            stCode = billingState
        } else {
            val sStates = billingStates.filter {
                it.code.equals(billingState, true)
            }
            if (sStates.isNotEmpty()) {
                stCode = sStates.first().name
            } else {
                stCode = billingState
            }
        }
        return stCode
    }

    fun getShippingState() : String{
        var stCode = ""
        val shippingState = (if (useProfileData) userProfile?.shipping else shipping )?.state ?: ""
        if (shippingStates.isEmpty()) {
            stCode = shippingState
        } else {
            val sStates = shippingStates.filter {
                it.code.equals(shippingState, true)
            }
            if (sStates.isNotEmpty()) {
                stCode = sStates.first().name
            } else {
                stCode = shippingState
            }
        }
        return stCode
    }

    val billingCity : String get() {
        return (if (useProfileData) userProfile?.billing else billing)?.city ?: ""
    }

    fun getShippingCity() : String{
        return (if (useProfileData) userProfile?.shipping else shipping)?.city ?: ""
    }

    val isLoading = MutableLiveData<Boolean>()
    val isSaved = MutableLiveData<Boolean>()
    private val isFailed = MutableLiveData<Boolean>()

    val isValid = MutableLiveData<Boolean>()
    private val isUpdated = MutableLiveData<Boolean>()
    private val isCleared = MutableLiveData<Boolean>()
    val isBusy = MutableLiveData<Boolean>()
    val isReady = MutableLiveData<Boolean>()

    val username = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    /**
     * Uses LiveData.setValue, which must be called on the main thread; observers receive the new
     * value at once.
     */
    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

}
