package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import s0.j_2

/**
 * Draws status content with the stored arguments. The flag passed to the composer always has bit 1
 * set, and the incoming int is ignored.
 */
class CategoryRenderLambda(
    private val view: AMSCategoryComposeView,
    private val position: Int,
    private val selected: Boolean,
    private val flags: Int
) : Function2<j_2, Int, Unit> {

    override fun invoke(composer: j_2, unused: Int) {
        AMSCategoryComposeView.statusContent(
            view,
            position,
            selected,
            composer,
            flags or 1
        )
    }
}
