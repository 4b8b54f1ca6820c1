/*
 * Watches an API result and, on success, turns its value into JSON with Gson and saves it as
 * settings data through ApiData. onDone runs for every result, whether or not it succeeded.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.network.ApiData
import com.google.gson.Gson

class ApiDataSaver(
    private val owner: SplashFragment,
    private val onDone: () -> Unit
) : Observer<Result<*>> {
    override fun onChanged(result: Result<*>) {
        if (result is Result.Success<*>) {
            if (ApiData.instance == null) ApiData.instance = ApiData()
            // requireContext throws if the splash fragment is no longer attached, and then onDone
            // is not reached.
            val context = owner.requireContext()
            val value = Gson().toJson(result.value)
            ApiData.saveSettingsData(context, value)
            onDone()
        } else {
            onDone()
        }
    }
}
