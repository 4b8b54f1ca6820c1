/*
 * Composable content that shows the view's status UI with StatusValues.emptyStateValue() and
 * false. It uses the usual Compose skip check: when the flags masked with 0xB equal 2 and the
 * composer is skipping, it skips to the group end instead of composing again.
 */
package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import androidx.compose.runtime.Composer
import status.StatusValues

class AlternateCategoryContent(private val view: AMSCategoryComposeView) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val value = StatusValues.emptyStateValue()
            AMSCategoryComposeView.statusContent(
                view,
                value,
                false,
                composer,
                0x230
            )
        }
    }


}
