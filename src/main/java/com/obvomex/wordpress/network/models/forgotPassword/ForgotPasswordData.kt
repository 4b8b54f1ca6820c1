package com.obvomex.wordpress.network.models.forgotPassword

/**
 * Response of the password reset request; message is shown to the user.
 */
data class ForgotPasswordData(
    val message: String = ""
)
