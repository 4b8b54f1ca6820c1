package app.ui

import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.forgotPassword.AMSForgetPasswordComposeView

/**
 * Composable that renders the Forgot Password UI.
 *
 * Wraps the [AMSForgetPasswordComposeView] and delegates all rendering
 * to its composable content.
 */
@Composable
fun ForgotPasswordComposable(
    forgotPasswordView: AMSForgetPasswordComposeView,
    themeState: ForgotStyle
) {
    // All layout and styling come from the view, driven by the given themeState.
    forgotPasswordView.RenderContent(themeState)
}
