package app.common

import android.os.Bundle
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.obvomex.wordpress.base.BaseActivity
import com.obvomex.wordpress.network.models.facebook.FacebookLogin
import logging.AppLogger

/**
 * Facebook login result of the activity: on success reads the user's id and email and hands them,
 * with the access token, to the activity's session store.
 */
class FacebookLoginCallback(private val activity: BaseActivity) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        val token = result.accessToken
        // Runs when the graph reply arrives; with no user object the id falls back to the token's
        // user id and the email is null.
        val request = GraphRequest.newMeRequest(token) { user, _ ->
            activity.sessionStore.onFacebookLogin(
                FacebookLogin(id = user?.optString("id") ?: token.userId, email = user?.optString("email"), token = token.token)
            )
        }
        // Only the id and email fields are requested.
        request.parameters = Bundle().apply { putString("fields", "id,email") }
        request.executeAsync()
    }

    /**
     * A cancelled login stores and logs nothing.
     */
    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        // The message can be null, so a fixed text is logged instead.
        AppLogger.logError(FacebookLoginCallback::class.java.name, error.message ?: "Facebook login failed")
    }
}
