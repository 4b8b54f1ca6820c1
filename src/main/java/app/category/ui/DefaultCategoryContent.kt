/*
 * Composable content that shows the view's status UI with StatusValues.errorStateValue() and true.
 * Both refresh actions install it when the device is offline. It uses the same skip check as the
 * other content blocks.
 */
package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import androidx.compose.runtime.Composer
import status.StatusValues

class DefaultCategoryContent(private val view: AMSCategoryComposeView) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val value = StatusValues.errorStateValue()
            AMSCategoryComposeView.statusContent(
                view,
                value,
                true,
                composer,
                0x230
            )
        }
    }

}
