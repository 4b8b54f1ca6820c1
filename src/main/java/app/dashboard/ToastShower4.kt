/*
 * Shows each passed string as a short toast using the change-password fragment's context.
 */
package app.dashboard

import android.widget.Toast
import app.toast.ToastFactory

class ToastShower4(private val fragment: ChangePasswordFragment) : (String) -> Unit {
    override fun invoke(updatedText: String) {
        ToastFactory.makeToast(fragment.requireContext(), updatedText, Toast.LENGTH_SHORT).show()
    }
}
