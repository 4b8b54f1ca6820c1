/*
 * Callback that shows each received string as an error toast in the login fragment's context.
 */
package app.dashboard

import app.toast.ToastFactory

internal class ShowTranslationToast(private val fragment: LoginFragment) :
    (String) -> Unit {
    override fun invoke(it: String) {
        ToastFactory.error(
            fragment.requireContext(),
            it
        ).show()
    }
}
