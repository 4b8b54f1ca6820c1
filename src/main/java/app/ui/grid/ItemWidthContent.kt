package app.ui.grid

import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.platform.j2_2

import c0.s1_2
import c0.t1_2

import c1.u_2

import app.glue.x0_2

import s0.j3_2
import s0.j_2
import s0.o2_2

import x1.t

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Placeholder row item whose text bar width is taken from [itemWidths];
 * [style] decides whether and where an icon box is shown.
 */
class ItemWidthContent(
    @JvmField val itemWidths: u_2<Int>,
    @JvmField val rowModifier: ObjectRef<androidx.compose.ui.e_2>,
    @JvmField val style: Int,
    @JvmField val iconStart: FloatRef,
    @JvmField val top: FloatRef,
    @JvmField val bottom: FloatRef,
    @JvmField val shape: x0_2,
    @JvmField val color: Long,
    @JvmField val textStart: FloatRef,
    @JvmField val changed: Int
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Called per item index; index changes feed into the dirty flags so a changed index prevents
     * skipping.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val index = (o2 as Number).toInt()
        val composer = o3 as j_2
        val changedFlags = (o4 as Number).toInt()
        // When the index bits are unset, they are filled with 32 if the composer reports the index
        // changed, else 16.
        val dirty = if ((changedFlags and 0x70) == 0) {
            changedFlags or (if (composer.i(index)) 32 else 16)
        } else {
            changedFlags
        }
        // Masking with 0x2d1 and comparing to 144 means the index is unchanged and nothing else is
        // dirty, so the item can be skipped.
        if ((dirty and 0x2d1) == 144 && composer.t()) {
            composer.y()
        } else {
            val itemWidth = itemWidths.get(index)
            val rowContentModifier = rowModifier.element
            composer.e(693286680)
            val rowPolicy = s1_2.a(c0.c_2.a, e1.a_2.a_3.i, composer)
            composer.e(-1323940314)
            val keyHash = composer.D()
            val localMap = composer.A()
            val nodeFactory = z1.e_2.a_2.b_4
            val content = t.a(rowContentModifier)
            if (composer.v() !is s0.d_2) {
                j2_2.I()
            }
            composer.s()
            if (composer.m()) {
                composer.I(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = z1.e_2.a_2.f_4
            j3_2.a(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = z1.e_2.a_2.e_4
            j3_2.a(composer, localMap, setLocalMap)
            val setKeyHash = z1.e_2.a_2.i
            if (composer.m() || composer.f() != keyHash) {
                androidx.activity.result.d_2.f(keyHash, composer, keyHash, setKeyHash)
            }
            com.google.android.gms.internal.mlkit_translate.a_2.k(0, content, o2_2(composer), composer, 2058660585, -1452744405)
            val alignment = e1.a_2.a_3.a
            val modifier = androidx.compose.ui.e_2.a_2.b
            // Styles 2 and 4 start with an icon box: 70 square for style 4, 60 for style 2.
            if (style == 2 || style == 4) {
                val iconSize: Float
                if (style == 4) {
                    iconSize = 70.0f
                } else {
                    iconSize = 60.0f
                }
                val iconModifier = androidx.compose.foundation.layout.g_2.q(
                    androidx.compose.foundation.c_2.c(
                        j2_2.h(
                            androidx.compose.foundation.layout.f_2.g(modifier, iconStart.element, top.element, 0f, bottom.element),
                            shape
                        ),
                        color
                    ),
                    iconSize
                )
                composer.e(733328855)
                val boxPolicy = c0.i_2.c(alignment, false, composer)
                composer.e(-1323940314)
                val boxKeyHash = composer.D()
                val boxLocalMap = composer.A()
                val boxContent = t.a(iconModifier)
                if (composer.v() !is s0.d_2) {
                    j2_2.I()
                }
                composer.s()
                if (composer.m()) {
                    composer.I(nodeFactory)
                } else {
                    composer.B()
                }
                if (androidx.activity.result.d_2.g(composer, boxPolicy, setMeasurePolicy, composer, boxLocalMap, setLocalMap) ||
                    composer.f() != boxKeyHash
                ) {
                    androidx.activity.result.d_2.f(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                j0.f_2.e(0, boxContent, o2_2(composer), composer, 2058660585)
                LoadingPlaceholders.LoadingIcon(
                    LoadingPlaceholders.INSTANCE,
                    iconSize,
                    shape,
                    composer,
                    ((changed shr 3) and 0x70) or 0x200
                )
                composer.F()
                composer.G()
                composer.F()
                composer.F()
            }
            composer.F()
            composer.e(-1452743820)
            // Every style but 5 draws one text bar whose width comes from itemWidths for this
            // index.
            if (style != 5) {
                c0.i_2.a(
                    r7.j_2.f(
                        androidx.compose.foundation.layout.g_2.o(
                            androidx.compose.foundation.c_2.c(
                                j2_2.h(
                                    androidx.compose.foundation.layout.f_2.g(modifier, textStart.element, top.element, 0f, bottom.element),
                                    i0.g_2.a(6)
                                ),
                                color
                            ),
                            itemWidth.toFloat(),
                            11f
                        ).j(VerticalAlignElement())
                    ),
                    composer,
                    0
                )
            }
            composer.F()
            // Style 5 puts the text bar in a box weighted 1.0 so it fills remaining width, pushing
            // a 70 square icon to the row end.
            if (style == 5) {
                // Text bar in a weighted box, followed by a trailing icon box.
                val textBoxModifier = t1_2.a(modifier, 1.0f).j(VerticalAlignElement())
                composer.e(733328855)
                val textBoxPolicy = c0.i_2.c(alignment, false, composer)
                composer.e(-1323940314)
                val textBoxKeyHash = composer.D()
                val textBoxLocalMap = composer.A()
                val textBoxContent = t.a(textBoxModifier)
                if (composer.v() !is s0.d_2) {
                    j2_2.I()
                }
                composer.s()
                if (composer.m()) {
                    composer.I(nodeFactory)
                } else {
                    composer.B()
                }
                if (androidx.activity.result.d_2.g(composer, textBoxPolicy, setMeasurePolicy, composer, textBoxLocalMap, setLocalMap) ||
                    composer.f() != textBoxKeyHash
                ) {
                    androidx.activity.result.d_2.f(textBoxKeyHash, composer, textBoxKeyHash, setKeyHash)
                }
                j0.f_2.e(0, textBoxContent, o2_2(composer), composer, 2058660585)
                c0.i_2.a(
                    r7.j_2.f(
                        androidx.compose.foundation.layout.g_2.o(
                            androidx.compose.foundation.c_2.c(
                                j2_2.h(
                                    androidx.compose.foundation.layout.f_2.g(modifier, textStart.element, top.element, 0f, bottom.element),
                                    i0.g_2.a(6)
                                ),
                                color
                            ),
                            itemWidth.toFloat(),
                            11f
                        )
                    ),
                    composer,
                    0
                )
                composer.F()
                composer.G()
                composer.F()
                composer.F()
                // The icon uses iconStart as padding on both sides so it keeps equal space from
                // the text and the row edge.
                val iconPadding = iconStart.element
                val iconModifier = androidx.compose.foundation.layout.g_2.q(
                    j2_2.h(
                        androidx.compose.foundation.c_2.c(
                            androidx.compose.foundation.layout.f_2.g(modifier, iconPadding, top.element, iconPadding, bottom.element),
                            k1.w_2.g
                        ),
                        shape
                    ),
                    70f
                )
                composer.e(733328855)
                val iconBoxPolicy = c0.i_2.c(alignment, false, composer)
                composer.e(-1323940314)
                val iconBoxKeyHash = composer.D()
                val iconBoxLocalMap = composer.A()
                val iconBoxContent = t.a(iconModifier)
                if (composer.v() !is s0.d_2) {
                    j2_2.I()
                }
                composer.s()
                if (composer.m()) {
                    composer.I(nodeFactory)
                } else {
                    composer.B()
                }
                if (androidx.activity.result.d_2.g(composer, iconBoxPolicy, setMeasurePolicy, composer, iconBoxLocalMap, setLocalMap) ||
                    composer.f() != iconBoxKeyHash
                ) {
                    androidx.activity.result.d_2.f(iconBoxKeyHash, composer, iconBoxKeyHash, setKeyHash)
                }
                j0.f_2.e(0, iconBoxContent, o2_2(composer), composer, 2058660585)
                LoadingPlaceholders.LoadingIcon(
                    LoadingPlaceholders.INSTANCE,
                    70.0f,
                    shape,
                    composer,
                    ((changed shr 3) and 0x70) or 0x206
                )
                // Each nested box must close its end calls in this order before the row itself is
                // closed by the final call.
                composer.F()
                composer.G()
                composer.F()
                composer.F()
            }
            c3.f_2.h(composer)
        }
        return Unit
    }
}
