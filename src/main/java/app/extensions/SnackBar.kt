package app.extensions

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a short snackbar over this fragment's view. */
fun Fragment.showSnackBar(message: String) {
    // requireView throws when called before the fragment's view exists or after it is destroyed.
    Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
}
