package app.pages

import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyListContent(val view: AMSPageListComposeView, val modifier: Ref.ObjectRef<Modifier>, val contentModifier: Ref.ObjectRef<Modifier>) :
    (d0.c0_2) -> Unit {
    override fun invoke(p0: d0.c0_2) {
        val size = view.getList().size
        d0.c0_2.d(
            p0, size, null, composableLambdaInstance(1640482166, true, { _: d0.b_2, index: Int, composer2: Composer, changed1: Int ->
                var dirty = changed1
                // Mask 0x70 holds the index's change bits; 32 means changed and 16 means
                // unchanged.
                if ((changed1 and 0x70) == 0) {
                    dirty = changed1 or if (composer2.changed(index)) 32 else 16
                }
                // The item is skipped only when the index is unchanged and the composer allows
                // skipping.
                if ((dirty and 0x2d1) != 144 || !composer2.skipping) {
                    // The list is read again here, so the index must still be in range at the time
                    // of composition.
                    val item = view.getList()[index] as PageItem
                    view.renderPageItem(item, modifier.element, contentModifier.element, composer2, 4104)
                } else {
                    composer2.skipToGroupEnd()
                }
            }), 6
        )
    }
}
