/*
 * Maps action through i_2.c and calls the view's listener: 0 runs onGoogleLogin, 1 runs
 * onLoginClick, anything else does nothing.
 */
package app.login.ui

import com.obvomex.baselibrary.login.AMSLoginComposeView
import y.i_2

class LoginActionLambda(
    private val action: Int,
    private val view: AMSLoginComposeView
) : Function0<Unit> {
    override fun invoke() {
        when (i_2.c(action)) {
            0 -> view.listener?.onGoogleLogin()
            1 -> view.listener?.onLoginClick()
        }
    }
}
