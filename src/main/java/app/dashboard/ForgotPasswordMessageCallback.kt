package app.dashboard

import app.toast.ToastFactory

/**
 * Shows the translated reset-link error as a toast in the forgot-password screen's context.
 */
class ForgotPasswordMessageCallback(private val fragment: ForgotPasswordFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        // Throws if the fragment has detached before the message arrives.
        ToastFactory.error(fragment.requireContext(), message).show()
    }
}
