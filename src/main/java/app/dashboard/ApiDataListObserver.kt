/*
 * Listens for a Result and, only on success, saves its value as the full country list through
 * ApiData, using the fragment's context. Any other result is ignored.
 */
package app.dashboard

import android.content.Context
import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.countries.CountryDataItem as AllCountryModel

class ApiDataListObserver(private val fragment: ProfileFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        // A value that is not a Result throws ClassCastException here.
        val s = value as Result<*>
        if (s is Result.Success<*>) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val context: Context = fragment.requireContext()
            ApiData.saveAllCountries(context, s.value as List<AllCountryModel?>)
        }
    }
}
