package app.dashboard

import app.toast.ToastHelper

/**
 * Callback that shows each message as a toast using the login fragment's context, which must still
 * be attached.
 */
class ToastShower3(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        ToastHelper.create(
            fragment.requireContext(),
            message
        ).show()
    }
}
