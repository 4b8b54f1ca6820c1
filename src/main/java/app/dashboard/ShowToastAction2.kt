package app.dashboard

import app.util.ToastHelper

class ShowToastAction2(private val fragment: RedeemRewardsFragment) : (String) -> Unit {
    /**
     * Shows the given text as a toast, using the fragment's context.
     */
    override fun invoke(translation: String) {
        ToastHelper.makeToast(fragment.requireContext(), translation).show()
    }
}
