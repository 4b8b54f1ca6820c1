package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.result.Result
import app.translation.Translator
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.login.LoginData

/**
 * Result of the sign-up: the new account's login data is saved and the login goes on as after a
 * log-in; a failure hides the progress bar and shows the server's message.
 */
class RegisterResultObserver(private val fragment: LoginFragment) : Observer<Result<Any?>?> {
    override fun onChanged(value: Result<Any?>?) {
        when (value) {
            // A null value changes nothing.
            null -> return
            is Result.Success -> {
                // The cast expects the sign-up success to carry LoginData; any other type throws
                // here.
                fragment.loginData = value.value as LoginData
                LoginFragment.saveLoginData(fragment, fragment.loginData)
            }
            is Result.Failure -> {
                fragment.binding.progressBar.visibility = View.GONE
                // The server's message is preferred over the generic text. Either one is
                // translated before the toast shows.
                Translator.translate(value.errorBody?.message ?: fragment.getString(R.string.some_error_occured), TranslationToast3(fragment))
            }
        }
    }
}
