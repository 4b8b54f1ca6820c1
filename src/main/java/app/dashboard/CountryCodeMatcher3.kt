/*
 * Predicate for list searches that matches a country item whose code equals the selected code
 * exactly and case-sensitively.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.countries.CountryDataItem

class CountryCodeMatcher3(private val selectedCountryCode: String) : (CountryDataItem) -> Boolean {
    override fun invoke(countryDataItem: CountryDataItem): Boolean {
        return countryDataItem.code == selectedCountryCode
    }
}
