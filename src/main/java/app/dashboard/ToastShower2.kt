/*
 * Shows each message as a ToastFactory error toast; requireContext throws if the LoginFragment is
 * not attached.
 */
package app.dashboard

import app.toast.ToastFactory

class ToastShower2(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        val context = fragment.requireContext()
        ToastFactory.error(context, message).show()
    }
}
