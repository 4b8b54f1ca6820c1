package app.login.ui

/**
 * Handlers the login view invokes. LoginActionLambda calls only onGoogleLogin and onLoginClick.
 */
interface LoginCallbacks {
    fun onGoogleLogin()
    fun onHomeClick()
    fun onSignUpClick()
    fun onLoginClick()
    fun onForgotClick()
    fun onSocialLogin(provider: String, token: String)
    fun onCredentialsSubmit(email: String, password: String)
    fun onError(message: String)
}
