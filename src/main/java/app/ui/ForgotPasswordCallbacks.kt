/*
 * Callbacks for submitting an email or cancelling a forgot-password form.
 */
package app.ui

interface ForgotPasswordCallbacks {
    fun onEmailSubmit(email: String)
    fun onCancel()
}
