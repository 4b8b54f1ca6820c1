/*
 * Validates the billing form held in Compose MutableState values and, when every required field
 * passes, converts the country and state names to codes and hands a Billing record to
 * BillingDetailsFragment. The first failing check shows an error toast and ends the call. On
 * success the values are trimmed, and names are matched in ApiData's billing countries and then in
 * the fragment's mainCountriesList. The shared ApiData.instance flags are set from the
 * ship-to-destination setting, and the cart flag, the stored login flag and radioDefaultSelection
 * choose between submitBillingDetails and saveBillingAndNavigate. The fragment must be attached,
 * since requireContext and getString run throughout.
 */
package app.dashboard

import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.countries.State
import com.obvomex.wordpress.network.models.settings.SettingsDataItem
import com.obvomex.wordpress.network.models.userProfile.Billing
import app.toast.ToastFactory

/**
 * Takes every form field as state, plus the fragment that supplies context, settings and the
 * submit methods. The fragment sits second in the parameter list, so positional callers must keep
 * that order. Implementing () -> Unit lets an instance be passed wherever a no-argument callback
 * is expected.
 */
class BillingFormSubmitAction(
    private val firstName: MutableState<String>,
    private val fragment: BillingDetailsFragment,
    private val lastName: MutableState<String>,
    private val email: MutableState<String>,
    private val phone: MutableState<String>,
    private val country: MutableState<String>,
    private val address1: MutableState<String>,
    private val city: MutableState<String>,
    private val state: MutableState<String>,
    private val zipCode: MutableState<String>,
    private val company: MutableState<String>,
    private val address2: MutableState<String>,
) : () -> Unit {
    /**
     * Reads each field's .value at call time, so it validates the current state values rather than
     * those present when the action was constructed.
     */
    override fun invoke() {
        if (firstName.value.isNotEmpty()) {
            if (lastName.value.isNotEmpty()) {
                if (email.value.isNotEmpty()) {
                    // The pattern is applied to the untrimmed text, so an address with a leading
                    // or trailing space fails here and shows the invalid-email toast.
                    if (Patterns.EMAIL_ADDRESS.matcher(email.value).matches()) {
                        if (phone.value.isNotEmpty()) {
                            // The range is inclusive and counts raw characters, spaces and symbols
                            // included: "12345" (5) fails, "+4912345" (8) passes, and any
                            // 15-character value fails. No digit check is made.
                            if (phone.value.length in 6..14) {
                                if (country.value.isNotEmpty()) {
                                    if (address1.value.isNotEmpty()) {
                                        if (city.value.isNotEmpty()) {
                                            if (state.value.isNotEmpty()) {
                                                if (zipCode.value.isNotEmpty()) {
                                                    // These start as the trimmed text and are replaced
                                                    // by codes only when a lookup below finds a match;
                                                    // otherwise the text is submitted unchanged.
                                                    var countryFiltered = country.value.trim()
                                                    var stateFiltered = state.value.trim()

                                                    //fetch the country code and state code before submit
                                                    // for billing country and state filtered list
                                                    if (ApiData.instance == null) ApiData.instance = ApiData()
                                                    // Lookup one: the billing country list from ApiData,
                                                    // searched by country name.
                                                    val billingCountries2 = ApiData.getBillingCountries(fragment.requireContext())
                                                    val billingFilteredCountries2 = java.util.ArrayList<CountryDataItem>()
                                                    for (billingCountry in billingCountries2) {
                                                        // The match ignores case and uses the raw country
                                                        // text, so "canada" would match an entry named
                                                        // "Canada", but a trailing space would not, because
                                                        // country.value is not trimmed here.
                                                        if (billingCountry.name.equals(country.value, true)) {
                                                            billingFilteredCountries2.add(billingCountry)
                                                        }
                                                    }

                                                    // Only the first matching country is used: its code
                                                    // replaces the name, and only that country's states
                                                    // list is searched for the state.
                                                    if (billingFilteredCountries2.isNotEmpty()) {
                                                        countryFiltered =
                                                            billingFilteredCountries2[0].code
                                                        val billingFilteredStates =
                                                            java.util.ArrayList<State>()
                                                        for (state in billingFilteredCountries2.first().states) {
                                                            // this.state is needed because the loop variable
                                                            // state shadows the field; the field's raw text is
                                                            // compared, ignoring case.
                                                            if (state.name.equals(
                                                                    this.state.value,
                                                                    true
                                                                )
                                                            ) {
                                                                billingFilteredStates.add(state)
                                                            }
                                                        }
                                                        if (billingFilteredStates.isNotEmpty()) {
                                                            // With no matching state, stateFiltered keeps the
                                                            // trimmed text, so a state absent from the list
                                                            // still goes through as typed.
                                                            stateFiltered = billingFilteredStates.first().code
                                                        }
                                                    }

                                                    // These locals shadow the fields of the same names.
                                                    // From here on, firstName, lastName and company mean
                                                    // trimmed strings, and the state holders are reached
                                                    // only through this.
                                                    val firstName =
                                                        this.firstName.value.trim()
                                                    val lastName =
                                                        this.lastName.value.trim()
                                                    val company =
                                                        this.company.value.trim()
                                                    val emailAddress =
                                                        email.value.trim()
                                                    val phoneNumber =
                                                        phone.value.trim()
                                                    val billingAddress =
                                                        address1.value.trim()
                                                    val shippingAddress2 =
                                                        address2.value.trim()
                                                    val billingCity =
                                                        city.value.trim()
                                                    val billingZipCode =
                                                        zipCode.value.trim()

                                                    val checkoutData = fragment.settingsData
                                                    // With no settings loaded, the method returns
                                                    // without a toast and submits nothing, although the
                                                    // lookups above have already run.
                                                    if (checkoutData == null) return

                                                    // Lookup two, over the fragment's mainCountriesList:
                                                    // names are compared with countryFiltered, which by
                                                    // now holds either the code from lookup one or the
                                                    // trimmed typed text. States in a matching country
                                                    // are compared with stateFiltered in the same way,
                                                    // and a match replaces both with this list's codes.
                                                    var countryFiltered1 = countryFiltered
                                                    val countries = fragment.mainCountriesList
                                                    val filteredCountries1 = java.util.ArrayList<CountryDataItem>()
                                                    for (billingCountry in countries) {
                                                        if (billingCountry.name.equals(countryFiltered1, true)) {
                                                            filteredCountries1.add(billingCountry)
                                                        }
                                                    }

                                                    if (filteredCountries1.isNotEmpty()) {
                                                        countryFiltered1 = filteredCountries1[0].code
                                                        val filteredStates = java.util.ArrayList<State>()
                                                        for (state2 in filteredCountries1[0].states) {
                                                            if (state2.name.equals(stateFiltered, true)) {
                                                                filteredStates.add(state2)
                                                            }
                                                        }
                                                        if (filteredStates.isNotEmpty()) {
                                                            stateFiltered = filteredStates[0].code
                                                        }
                                                    }
                                                    // Billing takes its values by position in this
                                                    // order: address 1, address 2, city, company,
                                                    // country code, email, first name, last name, phone,
                                                    // zip, state. All are strings, so reordering
                                                    // Billing's parameters would silently swap fields
                                                    // rather than fail to compile.
                                                    val billingData = Billing(billingAddress, shippingAddress2,
                                                        billingCity, company, countryFiltered1, emailAddress, firstName, lastName,
                                                        phoneNumber, billingZipCode,
                                                        stateFiltered
                                                    )

                                                    // Collects settings whose id is
                                                    // "woocommerce_ship_to_destination". Only the first
                                                    // is read, and when there are none the ApiData flags
                                                    // are left as they were.
                                                    val filteredCountries =
                                                        java.util.ArrayList<SettingsDataItem>()
                                                    for (data in checkoutData) {
                                                        if (data.id == "woocommerce_ship_to_destination") {
                                                            filteredCountries.add(data)
                                                        }
                                                    }
                                                    if (filteredCountries.isNotEmpty()) {
                                                        try {
                                                            val countryCode =
                                                                filteredCountries[0].value.toString()
                                                            // Maps the setting's value, ignoring case:
                                                            // "shipping" sets isActive to false, "billing" sets
                                                            // it to true, and any other value sets hasLoaded to
                                                            // true instead, leaving isActive untouched. Each
                                                            // branch creates ApiData.instance if it is null
                                                            // before writing to it.
                                                            if (countryCode.equals(
                                                                    "shipping",
                                                                    true
                                                                )
                                                            ) {
                                                                if (ApiData.instance == null) ApiData.instance =
                                                                    ApiData()
                                                                ApiData.instance!!.isActive =
                                                                    false
                                                            } else if (countryCode.equals(
                                                                    "billing",
                                                                    true
                                                                )
                                                            ) {
                                                                if (ApiData.instance == null) ApiData.instance =
                                                                    ApiData()
                                                                ApiData.instance!!.isActive =
                                                                    true
                                                            } else {
                                                                if (ApiData.instance == null) ApiData.instance =
                                                                    ApiData()
                                                                ApiData.instance!!.hasLoaded =
                                                                    true
                                                            }
                                                        } catch (e: java.lang.Exception) {
                                                            // An exception while reading or comparing the value
                                                            // is printed and then handled like an unrecognised
                                                            // value: hasLoaded becomes true.
                                                            e.printStackTrace()
                                                            if (ApiData.instance == null) ApiData.instance =
                                                                ApiData()
                                                            ApiData.instance!!.hasLoaded = true
                                                        }
                                                    }

                                                    // Routing: from the cart, a logged-in user with
                                                    // radioDefaultSelection true goes to
                                                    // submitBillingDetails, while a logged-in user with
                                                    // it false, or any logged-out user, goes to
                                                    // saveBillingAndNavigate. Outside the cart,
                                                    // submitBillingDetails is always used. Both methods
                                                    // receive the same Billing object and trimmed
                                                    // values.
                                                    if (fragment.fromCartScreen){
                                                        val preferences = fragment.requireContext().getSharedPreferences(
                                                            "CMS_SHARED_PREFERENCES",
                                                            Context.MODE_PRIVATE)
                                                        // A missing isLoggedIn key reads as false, so the
                                                        // user is treated as logged out and routed to
                                                        // saveBillingAndNavigate.
                                                        val isLoggedIn = preferences.getBoolean("isLoggedIn", false)
                                                        if(isLoggedIn)  {
                                                            if (fragment.radioDefaultSelection){
                                                                fragment.submitBillingDetails(
                                                                    billingData, firstName, lastName, company, countryFiltered1, billingAddress, shippingAddress2, billingCity, stateFiltered, billingZipCode)
                                                            }else{
                                                                fragment.saveBillingAndNavigate(billingData, firstName, lastName, company, countryFiltered1, billingAddress, shippingAddress2, billingCity, stateFiltered, billingZipCode)
                                                            }
                                                        }else{
                                                            fragment.saveBillingAndNavigate(billingData, firstName, lastName, company, countryFiltered1, billingAddress, shippingAddress2, billingCity, stateFiltered, billingZipCode)
                                                        }
                                                    }else{
                                                        fragment.submitBillingDetails(
                                                            billingData, firstName, lastName, company, countryFiltered1, billingAddress, shippingAddress2, billingCity, stateFiltered, billingZipCode
                                                        )
                                                    }

                                                } else {
                                                    // Each else below pairs with the check at its own
                                                    // nesting depth, so the else branches are listed in
                                                    // reverse order of the checks: this one answers the
                                                    // zip code check, and the last one answers the
                                                    // first-name check.
                                                    ToastFactory.error(
                                                        fragment.requireContext(),
                                                        fragment.getString(R.string.billing_zipcode)
                                                    ).show()
                                                }
                                            } else {
                                                ToastFactory.error(
                                                    fragment.requireContext(),
                                                    fragment.getString(R.string.billing_state)
                                                ).show()
                                            }
                                        } else {
                                            ToastFactory.error(
                                                fragment.requireContext(),
                                                fragment.getString(R.string.blilling_city)
                                            ).show()
                                        }
                                    } else {
                                        ToastFactory
                                            .error(
                                                fragment.requireContext(),
                                                fragment.getString(R.string.billing_address)
                                            )
                                            .show()
                                    }
                                } else {
                                    ToastFactory.error(
                                        fragment.requireContext(),
                                        fragment.getString(R.string.billing_country)
                                    ).show()
                                }
                            } else {
                                // Reached when the phone text is not empty but its raw length lies
                                // outside 6 to 14.
                                ToastFactory.error(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.valid_phone_number)
                                )
                                    .show()
                            }
                        } else {
                            ToastFactory.error(
                                fragment.requireContext(),
                                fragment.getString(R.string.enter_phonenumber)
                            ).show()
                        }
                    } else {
                        // Reached when the email text is present but fails Patterns.EMAIL_ADDRESS.
                        ToastFactory.error(
                            fragment.requireContext(),
                            fragment.getString(R.string._valid_email)
                        )
                            .show()
                    }
                } else {
                    ToastFactory.error(
                        fragment.requireContext(),
                        fragment.getString(R.string.email_empty)
                    ).show()
                }
            } else {
                ToastFactory.error(
                    fragment.requireContext(),
                    fragment.getString(R.string.last_name)
                )
                    .show()
            }
        } else {
            ToastFactory.error(
                fragment.requireContext(),
                fragment.getString(R.string.first_name)
            )
                .show()
        }
    }
}
