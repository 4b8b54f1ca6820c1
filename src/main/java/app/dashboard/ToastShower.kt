package app.dashboard

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.toast.ToastFactory

/** Shows the (translated) text as a short toast over the fragment. */
internal class ToastShower(private val fragment: Fragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // Short duration. requireContext throws if the fragment has been detached by then.
        ToastFactory.makeToast(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
