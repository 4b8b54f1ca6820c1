/*
 * Captures the arguments of one drawSocialButton call so Compose can replay it; each invoke
 * ignores its Int argument and reuses the captured values.
 */
package app.login.ui

import androidx.compose.runtime.Composer
import com.obvomex.baselibrary.login.AMSLoginComposeView
import app.glue.x0_2

class LoginComposable(
    private val view: AMSLoginComposeView,
    private val index: Int,
    private val label: String,
    private val viewModel: x0_2,
    private val color: Int,
    private val enabled: Boolean,
    private val style: Int,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    // Restarts the composable with the captured arguments
    override fun invoke(composer: Composer, ignored: Int) {
        // The captured changed flags are passed with their lowest bit forced on.
        view.drawSocialButton(index, label, viewModel, color, enabled, style, composer, changed or 1)
    }
}
