package app.dashboard

import android.widget.Toast
import app.toast.ToastFactory

/**
 * Shows the translated reset-link confirmation as a toast in the forgot-password screen's context.
 */
class ForgotPasswordCallback(private val fragment: ForgotPasswordFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        // requireContext throws if the screen has detached before the message arrives.
        ToastFactory.makeToast(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
