/*
 * Shows the given text as an error toast, using the login fragment's context, which must be
 * attached.
 */
package app.dashboard

import app.toast.ToastFactory

class ShowToastAction3(
    private val fragment: LoginFragment,
) : (String) -> Unit {
    override fun invoke(translation: String) {
        ToastFactory.error(fragment.requireContext(), translation).show()
    }
}
