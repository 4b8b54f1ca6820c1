/*
 * Handles a login result. On success it keeps the login data on the fragment, marks the user
 * logged in within shared preferences, saves the data as JSON through ApiData, and then fetches
 * auth cookies. On failure it shows a translated error message as a toast and hides the progress
 * bar.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import selbetra.FragmentLoginBinding
import app.result.Result
import app.translation.Translator
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.login.LoginData
import com.google.gson.Gson

class LoginResultObserver2(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        // A null value returns early without touching the fragment.
        val r = result as Result<*>? ?: return
        when {
            r is Result.Success -> {
                fragment.loginData = r.value as LoginData

                fragment.requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .edit()
                    .apply { putBoolean("isLoggedIn", true); apply() }

                if (ApiData.instance == null) ApiData.instance = ApiData()

                ApiData.saveLoginData(
                    fragment.requireContext(),
                    Gson().toJson(fragment.loginData)
                )

                fragment.fetchUserAuthCookies()
            }

            r is Result.Failure -> {
                // Falls back to the generic error string when either the error body or its message
                // is null.
                val msg = r.errorBody?.message
                    ?: fragment.getString(R.string.some_error_occured)

                Translator.translate(msg, ToastShower3(fragment))

                fragment.binding
                    .progressBar
                    .visibility = View.GONE
            }
        }
    }
}
