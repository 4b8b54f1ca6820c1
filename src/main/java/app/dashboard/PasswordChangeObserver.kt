/*
 * Reacts to change-password results for ChangePasswordFragment2. A null result is ignored. Any
 * other result hides the progress bar, then success shows a short toast and goes back, while
 * failure shows an error toast with the server's message.
 */
package app.dashboard

import app.common.handleLeftButton
import app.toast.ToastFactory
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.changePassword.ChangePasswordData

class PasswordChangeObserver(private val fragment: ChangePasswordFragment2) : Observer<Result<ChangePasswordData>?> {

    override fun onChanged(result: Result<ChangePasswordData>?) {
        if (result != null) {
            fragment.binding.progressBar.visibility = View.GONE
            when (result) {
                is Result.Success -> {
                    ToastFactory.makeToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.password_change_success_message),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Uses the same back handling as the title bar's back button, so the screen
                    // closes after success.
                    fragment.handleLeftButton(AMSTitleBar.LeftButton.BACK, fragment)
                }

                is Result.Failure -> {
                    // The message comes from the error body; the user stays on the screen to
                    // retry.
                    ToastFactory.error(fragment.requireContext(), result.errorBody?.message.toString()).show()
                }

                else -> Unit
            }
        }
    }
}
