/*
 * Shows a translated string as a Toast.LENGTH_SHORT toast from ToastFactory; the fragment must be
 * attached for requireContext to succeed.
 */
package app.dashboard

import android.widget.Toast
import app.toast.ToastFactory
import app.dashboard.EditProfileFragment2 as NameEditFragment

internal class ShowLongToastAction(
    private val fragment: NameEditFragment
) : (String) -> Unit {
    override fun invoke(translation: String) {
        ToastFactory.makeToast(
            fragment.requireContext(),
            translation,
            Toast.LENGTH_SHORT
        ).show()
    }
}
