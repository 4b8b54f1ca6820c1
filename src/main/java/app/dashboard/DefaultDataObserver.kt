/*
 * Handles the default-data result for GettingStartedFragment. On success the data goes to the
 * fragment. On a network failure it retries against an alternate endpoint when a connection
 * exists, or falls back to locally held default data when offline. Any other failure shows an
 * error toast and hides the progress bar.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.result.AppConfig
import app.result.Result
import app.utility.Utils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData

class DefaultDataObserver(private val fragment: GettingStartedFragment) : Observer<Result<*>> {
    override fun onChanged(t: Result<*>) {
        when (t) {
            is Result.Success -> {
                // Unchecked cast, so a success value that is not DefaultData throws
                // ClassCastException.
                val defaultData = t.value as DefaultData
                fragment.processDefaultData(defaultData)
            }
            is Result.Failure -> {
                if (t.isNetworkError) {
                    // The progress bar is shown again because a retry or local fallback follows.
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    if (Utils.isNetworkAvailable(fragment.requireContext())) {
                        // Retries at API_LOCATION plus /api/default; that result is handled by
                        // AlternateDefaultDataObserver, bound to the fragment's view lifecycle.
                        fragment.viewModel.callDefaultDataAlt(AppConfig.API_LOCATION + "/api/default")
                        fragment.viewModel.defaultDataAltResult.observe(fragment.viewLifecycleOwner,
                            AlternateDefaultDataObserver(fragment)
                        )
                    } else {
                        // No network: use the locally available default data
                        if (ApiData.instance == null) {
                            // Creates the shared ApiData instance if none exists before the local
                            // default data is read.
                            ApiData.instance = ApiData()
                        }
                        fragment.processDefaultData(ApiData.getDefaultData(fragment.requireContext()))
                    }
                } else {
                    fragment.showToast(fragment.getString(R.string.some_error_occured))
                    fragment.binding.progressBar.visibility = View.GONE
                }
            }
        }
    }
}
