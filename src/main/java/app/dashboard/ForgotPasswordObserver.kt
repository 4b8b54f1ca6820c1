/*
 * Reacts to forgot-password results. Any non-null result hides the progress bar. A success
 * translates the server message into ForgotPasswordCallback and then leaves the screen. A failure
 * translates the error body's message into ForgotPasswordMessageCallback.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.result.Result
import app.translation.Translator
import com.obvomex.wordpress.network.models.forgotPassword.ForgotPasswordData
import com.obvomex.wordpress.ui.activities.HomeActivity

class ForgotPasswordObserver(private val fragment: ForgotPasswordFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null emission returns early, so the progress bar stays visible until a real result
        // arrives.
        val d = value as Result<*>? ?: return
        fragment.binding.progressBar.visibility= View.GONE
        //hiding progressBar
        if (d is Result.Success<*>) {
            (d.value as ForgotPasswordData).let {
                Translator.translate(it.message, ForgotPasswordCallback(fragment))
                // Inside HomeActivity the fragment is swapped out with replaceFragment; any other
                // host just goes back one step.
                if(fragment.requireActivity() is HomeActivity){
                    (fragment.requireActivity() as HomeActivity).replaceFragment(fragment)
                } else {
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        } else if (d is Result.Failure) {
            Translator.translate(d.errorBody?.message.toString(), ForgotPasswordMessageCallback(fragment))
        }
    }
}
