/*
 * Composable wrapper that shows the view's status content for a stored position and selection
 * flag.
 */
package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import androidx.compose.runtime.Composer

class CategoryRenderLambda(
    private val view: AMSCategoryComposeView,
    private val position: Int,
    private val selected: Boolean,
    private val flags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The composer's int argument is ignored; the stored flags are passed on with bit 0 set.
     */
    override fun invoke(composer: Composer, unused: Int) {
        AMSCategoryComposeView.statusContent(
            view,
            position,
            selected,
            composer,
            flags or 1
        )
    }
}
