package app.viewmodel

import com.obvomex.wordpress.network.models.countries.State

/** The states of the picked country and that country's code, as the state dropdown reads them. */
class CountryStates(
    @JvmField val states: ArrayList<State>?,
    @JvmField val countryCode: String
)
