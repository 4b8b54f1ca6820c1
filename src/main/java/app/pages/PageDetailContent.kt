package app.pages

import androidx.compose.ui.Modifier
import app.model.PageInfo
import app.text.TextFormatter
import app.ui.AppTheme
import app.ui.FlowRowLayout
import app.theme.ThemeColors
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import java.util.ArrayList
import m0.m6_2
import s0.h1_2 as MutableState
import s0.j3_2
import s0.j_2 as Composer
import s0.o2_2
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Draws a page's tags as a wrapping row of "#"-prefixed chips that open their page when clicked.
 */
class PageDetailContent(val view: AMSPageDetailView, val tags: ArrayList<PageInfo>) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Composer, p1: Int) {
        // Mask 11 tests the "changed" bits; when nothing changed and the composer can skip, the
        // whole body is skipped.
        if ((p1 and 11) != 2 || !p0.t()) {
            val companion = Modifier
            val zero = 0f
            val modifier = companion.padding(zero.dp, zero.dp, zero.dp, view.paddingBottom.dp)
            // column layout holding the tag row
            p0.e(-483455358)
            val arrangement = c0.c_2.c
            val alignment = e1.a_2.a_3.k
            val measurePolicy = c0.p_2.a(arrangement, alignment, p0)
            p0.e(-1323940314)
            val compositeKeyHash = p0.D()
            val localMap = p0.A()
            val element = z1.e_2.a_2.b_4
            val materializerOf = x1.t.a(modifier)
            // A layout node can only be emitted by a composer whose applier has the expected type;
            // otherwise this fails early.
            if (p0.v() !is s0.d_2<*>) {
                androidx.compose.runtime.invalidApplier()
            }
            p0.s()
            // Inserting creates a new node; otherwise the existing node is reused.
            if (p0.m()) {
                p0.I(element)
            } else {
                p0.B()
            }
            j3_2.a(p0, measurePolicy, z1.e_2.a_2.f_4)
            j3_2.a(p0, localMap, z1.e_2.a_2.e_4)
            val setCompositeKeyHash = z1.e_2.a_2.i
            // The key hash is written only on first insert or when it differs from the stored one.
            if (p0.m() || p0.f() != compositeKeyHash) {
                androidx.activity.result.d_2.f(compositeKeyHash, p0, compositeKeyHash, setCompositeKeyHash)
            }
            j0.f_2.e(0, materializerOf, o2_2(p0), p0, 2058660585)
            val spacing = 10f
            FlowRowLayout.render(
                companion.padding(view.horizontalMarginEnd.dp, view.verticalMarginBottom.dp, view.verticalMarginTop.dp, zero.dp),
                alignment, spacing, spacing,
                a1.b_2.b(p0, 2041739713, { composer: Composer, changed: Int ->
                    if ((changed and 11) != 2 || !composer.t()) {
                        // Each tag gets its own remembered slots, so tags must keep a stable order
                        // between recompositions.
                        for (tag in tags) {
                            composer.e(-492369756)
                            var remembered = composer.f()
                            val empty = Composer.a_2.a
                            // The title state is created once per slot from the tag's initial
                            // title, and later title changes do not reset it.
                            if (remembered == empty) {
                                remembered = androidx.activity.t.s(tag.title)
                                composer.C(remembered)
                            }
                            composer.F()
                            val titleState = remembered as MutableState<String?>
                            // A null title is formatted as an empty string.
                            val tagText: String = tag.title ?: ""
                            composer.e(1157296644)
                            val stateChanged = composer.H(titleState)
                            var onTitle = composer.f()
                            // The callback is rebuilt only when the state object changes, so the
                            // formatter always writes into the current state.
                            if (stateChanged || onTitle == empty) {
                                onTitle = TagTitleCallback(titleState)
                                composer.C(onTitle)
                            }
                            composer.F()
                            TextFormatter.format(tagText, onTitle as (String) -> Unit)
                            // The shown text comes from the formatted state, so a null state value
                            // shows as "#null".
                            val tagTextHashTag = "#" + titleState.value
                            val textColor = ThemeColors.textColor()
                            m6_2.b(
                                tagTextHashTag,
                                androidx.compose.foundation.e_2.c(
                                    androidx.compose.foundation.c_2.b(
                                            Modifier,
                                            if (ThemeColors.themeMode == AppTheme.Mode.DARK) ThemeColors.darkBackground else ThemeColors.lightBackground,
                                            i0.g_2.a(20)
                                        ).padding(15f.dp, 5f.dp), TagClickAction(view, tag)
                                ),
                                textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 0, 0, null, view.tagTextStyle, composer, 0, 48, 63480
                            )
                        }
                    } else {
                        composer.y()
                    }
                }), p0, 224688, 0
            )
            c3.f_2.h(p0)
        } else {
            p0.y()
        }
    }
}
