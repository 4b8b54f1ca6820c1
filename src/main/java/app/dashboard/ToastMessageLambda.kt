package app.dashboard

import android.widget.Toast

// Shows a short toast with the message
internal class ToastMessageLambda(private val fragment: DashboardFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Uses requireContext, so it throws if the fragment is detached.
        Toast.makeText(fragment.requireContext(), p1, Toast.LENGTH_SHORT).show()
    }
}
