/*
 * Shows each string it receives as an error toast. The login fragment must be attached when this
 * runs, since requireContext is used.
 */
package app.dashboard

import app.toast.ToastFactory

internal class TranslationToast(
    private val fragment: LoginFragment,
) : (String) -> Unit {
    override fun invoke(translation: String) {
        ToastFactory.error(
            fragment.requireContext(),
            translation,
        ).show()
    }
}
