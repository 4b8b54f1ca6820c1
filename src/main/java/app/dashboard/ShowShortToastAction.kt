/*
 * Shows a translated string as an error toast from ToastFactory; the fragment must be attached for
 * requireContext to succeed.
 */
package app.dashboard

import app.toast.ToastFactory
import app.dashboard.EditProfileFragment2 as NameEditFragment

internal class ShowShortToastAction(
    private val fragment: NameEditFragment
) : (String) -> Unit {
    override fun invoke(translation: String) {
        ToastFactory.error(
            fragment.requireContext(),
            translation
        ).show()
    }
}
