package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import s0.j_2
import status.StatusValues

/**
 * Shows the error-state status content with the flag set to true. It is used when a refresh finds
 * no connection and no items.
 */
class DefaultCategoryContent(private val view: AMSCategoryComposeView) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        if ((flags and 0xB) == 2 && composer.t()) {
            composer.y()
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
