package app.dashboard

import app.toast.ToastFactory

// Shows a toast with the translated message
internal class ToastLambda(private val fragment: ChangePasswordFragment) : (String) -> Unit {
    /**
     * Uses requireContext, so it throws if the fragment is detached.
     */
    override fun invoke(p1: String) {
        ToastFactory.error(fragment.requireContext(), p1).show()
    }
}
