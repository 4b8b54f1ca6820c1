package app.dashboard

import app.toast.ToastHelper

class ToastShower2(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        // requireContext throws if the fragment is not attached, so this must only run while
        // attached.
        val context = fragment.requireContext()
        ToastHelper.makeToast(context, message).show()
    }
}
