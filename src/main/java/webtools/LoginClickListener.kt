/*
 * Reads the two fields when the dialog's button is tapped and records the pair for this host and
 * realm in the web view. It then lets the held request continue with the same pair.
 */
package webtools

import android.content.DialogInterface
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.EditText

/** Answers an HTTP authentication request with the name and password typed in its login dialog. */
class LoginClickListener(
    private val view: WebView,
    private val host: String,
    private val realm: String,
    private val userText: EditText,
    private val passwordText: EditText,
    private val handler: HttpAuthHandler
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val user = userText.text.toString()
        val password = passwordText.text.toString()
        @Suppress("DEPRECATION")
        view.setHttpAuthUsernamePassword(host, realm, user, password)
        handler.proceed(user, password)
    }
}
