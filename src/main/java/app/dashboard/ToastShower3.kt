/*
 * A callback that shows each message as an error toast. It uses the login fragment's context,
 * which must be attached when the callback runs.
 */
package app.dashboard

import app.toast.ToastFactory

class ToastShower3(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        ToastFactory.error(
            fragment.requireContext(),
            message
        ).show()
    }
}
