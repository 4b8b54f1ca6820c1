package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import s0.j_2
import status.StatusValues

/**
 * Shows the empty-state status content with the flag set to false.
 */
class AlternateCategoryContent(private val view: AMSCategoryComposeView) : Function2<j_2, Int, Unit> {

    override fun invoke(composer: j_2, flags: Int) {
        // When the flag bits masked by 0xB equal 2 and the composer allows it, this pass is
        // skipped.
        if ((flags and 0xB) == 2 && composer.t()) {
            composer.y()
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
