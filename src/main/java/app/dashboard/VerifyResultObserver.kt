package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.result.Result
import app.translation.Translator
import com.obvomex.wordpress.R

/**
 * Result of the email check: a known account moves the form to its log-in password step, an email
 * with no account (404) to the sign-up step; any other failure shows the error.
 */
class VerifyResultObserver(private val fragment: LoginFragment) : Observer<Result<Any>?> {
    override fun onChanged(value: Result<Any>?) {
        // Null means no check result yet; nothing changes, not even the progress bar.
        if (value == null) return
        fragment.binding.progressBar.visibility = View.GONE
        val loginView = fragment.binding.amsLoginView
        if (value is Result.Success) {
            // A known account sets passwordMode to false; only a 404 sets it to true.
            loginView.passwordMode = false
        } else if (value is Result.Failure && value.errorCode == 404) {
            loginView.passwordMode = true
        } else {
            val message = (value as? Result.Failure)?.errorBody?.message ?: fragment.getString(R.string.some_error_occured)
            Translator.translate(message, TranslationToast3(fragment))
            // Other failures return before the email field is re-enabled and the form is rebound.
            return
        }
        loginView.emailEnabled = true
        loginView.bindContent()
    }
}
