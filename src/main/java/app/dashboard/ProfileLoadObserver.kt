/*
 * Reacts to LoginFragment's observed Result: a Success value is stored as JSON through
 * ApiData.saveAuthCookies, and any non-null result then triggers the view model's user-profile
 * fetch.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.result.Result
import app.viewmodel.ProfileViewModel2
import com.obvomex.wordpress.network.ApiData
import com.google.gson.Gson

class ProfileLoadObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        (value as Result<*>?)?.let { result ->
            if (result is Result.Success<*>) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.instance!!
                ApiData.saveAuthCookies(
                    fragment.requireContext(),
                    Gson().toJson(result.value)
                )
            }

            // The header is token type, a space, then access token, e.g. "Bearer abc"; the !!
            // throws if no profile endpoint URL is configured.
            fragment.viewModel.fetchLoginUserProfile(
                fragment.defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                "${fragment.loginData.token_type} ${fragment.loginData.access_token}"
            )
        }

    }

}
