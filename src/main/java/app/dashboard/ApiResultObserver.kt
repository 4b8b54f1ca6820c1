/*
 * Watches a settings result. On success it serializes the value to JSON with Gson, stores it
 * through ApiData with the fragment's context, and then runs the refresh callback. On any other
 * outcome it stops the swipe-refresh spinner.
 */
package app.dashboard

import android.content.Context
import androidx.lifecycle.Observer
import selbetra.DefaultErrorLayoutBinding
import app.result.Result
import com.obvomex.wordpress.network.ApiData
import com.google.gson.Gson

class ApiResultObserver(
    private val fragment: LoadPagesFragment,
    private val onSuccess: LoadPagesFragment.RefreshCallback
) : Observer<Any> {

    override fun onChanged(data: Any) {
        // The cast throws if data is not a Result, and every result that is not a Success goes to
        // the else branch.
        when (val settingsResult = data as Result<*>?) {
            is Result.Success -> {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }

                val context: Context = fragment.requireContext()
                val jsonSettings: String = Gson().toJson(settingsResult.value)

                ApiData.saveSettingsData(context, jsonSettings)
                onSuccess.invoke()
            }
            else -> {
                (fragment.binding as DefaultErrorLayoutBinding).swipeRefresh.isRefreshing = false
            }
        }
    }
}
