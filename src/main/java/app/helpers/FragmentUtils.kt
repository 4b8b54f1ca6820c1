package app.helpers

import android.content.Context
import androidx.fragment.app.Fragment
import app.toast.ToastFactory
import app.util.ViewUtils

/** The review form's helpers: hiding the keyboard and showing a validation message as an error toast. */
object FragmentUtils {
    fun hideKeyboard(fragment: Fragment) = ViewUtils.hideKeyboard(fragment)

    fun showMessage(fragment: Fragment, context: Context, message: String) {
        // Shown through context, so it does not depend on the fragment's view.
        ToastFactory.error(context, message).show()
    }
}
