/*
 * Shows each translated message it receives as an error toast, using the rewards fragment's
 * context, which must still be attached.
 */
package app.dashboard

import app.toast.ToastFactory

class ShowToastAction2(private val fragment: RedeemRewardsFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        ToastFactory.error(fragment.requireContext(), translation).show()
    }
}
