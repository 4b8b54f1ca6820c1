/*
 * Fills a lazy list with one row per entry of view.getList() and draws each row through
 * renderPageItem with the two shared modifiers. The count is taken when the list content is built,
 * while the entry and the modifiers are read each time a row composes.
 */
package app.pages

import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyItemScope

class LazyListContent(val view: AMSPageListComposeView, val modifier: Ref.ObjectRef<Modifier>, val contentModifier: Ref.ObjectRef<Modifier>) :
    (LazyListScope) -> Unit {
    override fun invoke(p0: LazyListScope) {
        val size = view.getList().size
        p0.items(
            size, null, itemContent = composableLambdaInstance(1640482166, true, { _: LazyItemScope, index: Int, composer2: Composer, changed1: Int ->
                var dirty = changed1
                // If the caller left the index bits (0x70) unset, they are marked 32 when the
                // index changed and 16 when it did not, so the skip test below can rely on them.
                if ((changed1 and 0x70) == 0) {
                    dirty = changed1 or if (composer2.changed(index)) 32 else 16
                }
                if ((dirty and 0x2d1) != 144 || !composer2.skipping) {
                    val item = view.getList()[index] as PageItem
                    view.renderPageItem(item, modifier.element, contentModifier.element, composer2, 4104)
                } else {
                    composer2.skipToGroupEnd()
                }
            })
        )
    }
}
