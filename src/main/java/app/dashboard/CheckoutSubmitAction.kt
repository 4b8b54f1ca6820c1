/*
 * Runs when the shipping form is submitted. In manual shipping mode it checks the required fields
 * one at a time, maps the country and state names to codes from the shipping country list, and
 * hands the trimmed values to the fragment's saveShippingDetails. Outside that mode it saves empty
 * values without any check.
 */
package app.dashboard

import app.toast.ToastFactory
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.countries.State
import androidx.compose.runtime.MutableState

/** Validates the shipping form and saves the shipping details. */
internal class CheckoutSubmitAction(
    private val fragment: ShippingDetailsFragment,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val country: MutableState<String>,
    private val address: MutableState<String>,
    private val city: MutableState<String>,
    private val state: MutableState<String>,
    private val zipCode: MutableState<String>,
    private val company: MutableState<String>,
    private val address2: MutableState<String>,
) : () -> Unit {
    override operator fun invoke() {
        // Fields are checked in form order, and only the first empty one gets a toast, so each tap
        // reports a single error. Company and address2 are optional and are never checked.
        if (fragment.manualShipping) {
            if (firstName.value.isEmpty()) {
                ToastFactory
                    .error(
                        fragment.requireContext(),
                        fragment.getString(R.string.first_name),
                    )
                    .show()
            } else if (lastName.value.isEmpty()) {
                ToastFactory
                    .error(
                        fragment.requireContext(),
                        fragment.getString(R.string.last_name),
                    )
                    .show()
            } else if (country.value.isEmpty()) {
                ToastFactory
                    .error(
                        fragment.requireContext(),
                        fragment.getString(R.string.shipping_country),
                    )
                    .show()
            } else if (address.value.isEmpty()) {
                ToastFactory
                    .error(
                        fragment.requireContext(),
                        fragment.getString(R.string.enter_shipping_address),
                    )
                    .show()
            } else if (city.value.isEmpty()) {
                ToastFactory
                    .error(
                        fragment.requireContext(),
                        fragment.getString(R.string.shipping_city),
                    )
                    .show()
            } else if (state.value.isEmpty()) {
                ToastFactory
                    .error(
                        fragment.requireContext(),
                        fragment.getString(R.string.shipping_state),
                    )
                    .show()
            } else if (zipCode.value.isEmpty()) {
                ToastFactory
                    .error(
                        fragment.requireContext(),
                        fragment.getString(R.string.billing_zipcode),
                    )
                    .show()
            } else {
                // These trimmed texts are what gets saved when no country or state name matches.
                var countryCode = country.value.trim()
                var stateCode = state.value.trim()
                // Makes sure an ApiData instance exists before getShippingCountries is called.
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // Replace the country and state names by their codes when they are known.
                val countries = ApiData.getShippingCountries(fragment.requireContext())
                val filteredCountry = ArrayList<CountryDataItem>()
                for (e in countries) {
                    // Names are compared ignoring case, so "germany" matches a country named
                    // "Germany".
                    if (e.name.equals(country.value, ignoreCase = true)) {
                        filteredCountry.add(e)
                    }
                }
                // Only the first matching country is used, and its states are searched only in
                // that case. A state name is never converted when the country is not found.
                if (filteredCountry.isNotEmpty()) {
                    countryCode = filteredCountry.first().code
                    val filteredState = ArrayList<State>()
                    for (s in filteredCountry.first().states) {
                        if (s.name.equals(state.value, ignoreCase = true)) {
                            filteredState.add(s)
                        }
                    }
                    if (filteredState.isNotEmpty()) {
                        // Example: country "germany" and state "bavaria" resolve to the codes
                        // stored on the first matching country and state entries. A state with no
                        // match keeps its trimmed text.
                        stateCode = filteredState.first().code
                    }
                }
                // The arguments put company third, after the names and before the country code,
                // which is not the order of the constructor's fields.
                fragment.saveShippingDetails(
                    firstName.value.trim(),
                    lastName.value.trim(),
                    company.value.trim(),
                    countryCode,
                    address.value.trim(),
                    address2.value.trim(),
                    city.value.trim(),
                    stateCode,
                    zipCode.value.trim(),
                )
            }
        } else {
            // Nine empty strings fill every parameter of saveShippingDetails when manualShipping
            // is false.
            fragment.saveShippingDetails("", "", "", "", "", "", "", "", "")
        }
    }
}
