package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import model.CategoryItem
import s0.h1_2
import s0.j3_2
import s0.j_2
import s0.o2_2
import androidx.compose.foundation.layout.fillMaxWidth

class CategoryContent(
    private val view: AMSCategoryComposeView,
    private val categoryValue: AMSCategoryValue,
    private val items: ArrayList<CategoryItem>
) : Function2<j_2, Int, Unit> {

    /**
     * Skips the pass when the flag bits masked by 0xB equal 2 and the composer allows skipping.
     */
    override fun invoke(composer: j_2, flags: Int) {
        if ((flags and 0xB) == 2 && composer.t()) {
            composer.y()
        } else {
            composer.e(-492369756)
            var remembered = composer.f()
            // The loading state is created once, starting at false, and the same state is kept
            // across recompositions.
            if (remembered == j_2.a_2.a) {
                remembered = androidx.activity.t.s(false)
                composer.C(remembered)
            }
            composer.F()
            val loadingState = remembered as h1_2<Boolean>
            // Pull-to-refresh state follows loadingState and runs NetworkRefreshAction when
            // triggered.
            val refreshState = c9.f_2.y(
                loadingState.getValue(),
                NetworkRefreshAction(categoryValue, view, items, loadingState),
                composer
            )
            val modifierCompanion = androidx.compose.ui.Modifier
            val modifier = o0.k_2.a(
                androidx.compose.foundation.layout.g_2.c(
                    androidx.compose.foundation.c_2.a(modifierCompanion, view.backgroundColor, null, 6).fillMaxWidth()
                ),
                refreshState
            )
            composer.e(733328855)
            val measurePolicy = c0.i_2.c(e1.a_2.a_3.a, false, composer)
            composer.e(-1323940314)
            val compositeKeyHash = composer.D()
            val localMap = composer.A()
            val nodeFactory = z1.e_2.a_2.b_4
            val content = x1.t.a(modifier)
            // Layout nodes can only be emitted into the expected applier type; any other applier
            // ends composition here.
            if (composer.v() !is s0.d_2) {
                androidx.compose.runtime.invalidApplier()
                throw null
            }
            composer.s()
            // When inserting, a new node is created; otherwise the existing node is reused.
            if (composer.m()) {
                composer.I(nodeFactory)
            } else {
                composer.B()
            }
            j3_2.a(composer, measurePolicy, z1.e_2.a_2.f_4)
            j3_2.a(composer, localMap, z1.e_2.a_2.e_4)
            val setCompositeKeyHash = z1.e_2.a_2.i
            // The key hash is written only on insert or when it differs from the stored value.
            if (composer.m() || composer.f() != compositeKeyHash) {
                androidx.activity.result.d_2.f(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            j0.f_2.e(0, content, o2_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a

            // uiType 0 draws the default layout and 1 draws the alternate layout. Any other value
            // opens an empty group and draws no category layout.
            when (categoryValue.uiType) {
                0 -> {
                    composer.e(288594071)
                    AMSCategoryComposeView.categoryLayoutDefault(view, items, categoryValue, composer, 584)
                    composer.F()
                }
                1 -> {
                    composer.e(288594213)
                    AMSCategoryComposeView.categoryLayoutAlternate(view, items, categoryValue, composer, 584)
                    composer.F()
                }
                else -> {
                    composer.e(288594347)
                    composer.F()
                }
            }
            // The indicator is drawn after the content, so it sits on top, aligned inside the box.
            if (categoryValue.showRefresh) {
                o0.f_2.a(
                    loadingState.getValue(),
                    refreshState,
                    boxScope.b(modifierCompanion, e1.a_2.a_3.b),
                    0L,
                    0L,
                    false,
                    composer,
                    64,
                    56
                )
            }
            // Closes the groups opened for the box layout.
            c3.f_2.h(composer)
        }
    }

}
