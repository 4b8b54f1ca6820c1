/*
 * Reacts to a login result for LoginFragment. On success it stores the LoginData, then saves it
 * only if registration is allowed. For service 5 that rule comes from the account setting; for
 * other services it comes from ams_users_can_register. When registration is not allowed, it hides
 * the progress bar and shows the translated valid_email string. On failure it shows the server's
 * message, or a generic error if there is none.
 */
package app.dashboard

import selbetra.FragmentLoginBinding
import app.translation.Translator
import android.view.View
import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.login.LoginData

internal class LoginResultObserver(private val fragment: LoginFragment) : Observer<Result<*>?> {
    override fun onChanged(value : Result<*>?) {
        // A null result is ignored, and the progress bar is left as it is.
        if (value == null) {
            return

        }
        if (value is Result.Success) {
            // The cast throws ClassCastException if the success value is not LoginData.
            fragment.loginData = value.value as LoginData

            if (fragment.defaultData.service == 5) {
                // This gives null when account_settings is null and false when no entry matches,
                // so the check below treats both as not allowed.
                val isRegistrationAllowed = fragment.defaultData.account_settings?.any {
                    it.id == "woocommerce_enable_myaccount_registration" && it.value == "yes"
                }

                if (isRegistrationAllowed == true) {
                    LoginFragment.saveLoginData(fragment, fragment.loginData)
                } else {
                    fragment.binding.progressBar.visibility  = View.GONE
                    Translator.translate(fragment.getString(R.string.valid_email), ToastShower2(fragment))
                }
            } else {
                if (fragment.defaultData.ams_users_can_register) {
                    LoginFragment.saveLoginData(fragment, fragment.loginData)
                } else {
                    fragment.binding.progressBar.visibility  = View.GONE
                    Translator.translate(fragment.getString(R.string.valid_email), ShowToastAction3(fragment))
                }
            }

        } else if (value is Result.Failure) {
            // A missing error body and a missing message both fall back to the some_error_occured
            // string.
            val errorBody = value.errorBody
            val errorMessage = errorBody?.message
            if (errorMessage != null) {
                Translator.translate(errorMessage, TranslationToast2(fragment))
            } else {
                Translator.translate(fragment.getString(R.string.some_error_occured), TranslationToast2(fragment))
            }

            fragment.binding.progressBar.visibility  = View.GONE

        } else {
            // Any other result type shows the generic error without touching the progress bar.
            Translator.translate(fragment.getString(R.string.some_error_occured), TranslationToast3(fragment))
        }
    }
}
