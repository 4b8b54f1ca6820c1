/*
 * Wraps the email in a one-entry map under "email" before sending it.
 */
package app.repository

suspend fun ForgotPasswordRepository.forgotPassword(url: String, email: String) =
    apiInterface.forgotPassword(url, buildHeaders(), HashMap<String, String>().apply {
        put("email", email)
    })
