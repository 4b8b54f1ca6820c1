/*
 * Callback that writes each string it receives into the view's resetEmail property.
 */
package app.login.ui

import com.obvomex.baselibrary.login.AMSLoginComposeView

class LoginEmailUpdater(private val view: AMSLoginComposeView) : Function1<String, Unit> {
    override fun invoke(input: String) {
        view.resetEmail = input
    }
}
