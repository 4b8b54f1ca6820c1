package app.ui.grid

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.platform.j2_2

import c0.p_2

import app.glue.x0_2

import s0.j3_2
import s0.j_2
import s0.o2_2

import x1.t

import kotlin.jvm.internal.Lambda

/**
 * Placeholder item laid out as a column: an icon box for styles 1 and 2,
 * followed by text bars depending on [style].
 */
class ItemIconContent(
    @JvmField val style: Int,
    @JvmField val shape: x0_2,
    @JvmField val color: Long,
    @JvmField val changed: Int
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Skips all work when the changed flags report nothing new and the composer allows skipping;
     * otherwise it emits a column with an optional icon box and text bars.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val composer = o3 as j_2
        val changedFlags = (o4 as Number).toInt()
        // Masking with 0x281 and comparing to 128 selects the case where no parameter changed and
        // no forced recompose bit is set.
        if ((changedFlags and 0x281) == 128 && composer.t()) {
            composer.y()
        } else {
            composer.e(-483455358)
            val modifier = androidx.compose.ui.e_2.a_2.b
            val columnPolicy = p_2.a(c0.c_2.c, e1.a_2.a_3.k, composer)
            composer.e(-1323940314)
            val keyHash = composer.D()
            val localMap = composer.A()
            val nodeFactory = z1.e_2.a_2.b_4
            val content = t.a(modifier)
            // The node is only emitted under the expected applier type; any other applier goes
            // through the error call first.
            if (composer.v() !is s0.d_2) {
                j2_2.I()
            }
            composer.s()
            // While inserting, a new node is created from the factory; during recomposition the
            // existing node is reused.
            if (composer.m()) {
                composer.I(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = z1.e_2.a_2.f_4
            j3_2.a(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = z1.e_2.a_2.e_4
            j3_2.a(composer, localMap, setLocalMap)
            val setKeyHash = z1.e_2.a_2.i
            // The key hash is written again only on insertion or when it differs from the stored
            // value, avoiding redundant updates.
            if (composer.m() || composer.f() != keyHash) {
                androidx.activity.result.d_2.f(keyHash, composer, keyHash, setKeyHash)
            }
            com.google.android.gms.internal.mlkit_translate.a_2.k(0, content, o2_2(composer), composer, 2058660585, 1005067600)
            // Styles 1 and 2 get a 103.7 by 103.7 icon box padded 8 on each side and 16 on top.
            if (style == 1 || style == 2) {
                val horizontalPadding = 8f
                val iconModifier = androidx.compose.foundation.layout.g_2.f(
                    androidx.compose.foundation.layout.g_2.g(
                        j2_2.h(
                            androidx.compose.foundation.layout.f_2.g(modifier, horizontalPadding, 16f, horizontalPadding, 0f),
                            shape
                        ),
                        103.7f
                    )
                )
                composer.e(733328855)
                val boxPolicy = c0.i_2.c(e1.a_2.a_3.a, false, composer)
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
                    103.7f,
                    shape,
                    composer,
                    ((changed shr 3) and 0x70) or 0x206
                )
                // These end calls close the box group, node and groups opened above in reverse
                // order; they must stay paired with each start call.
                composer.F()
                composer.G()
                composer.F()
                composer.F()
            }
            composer.F()
            composer.e(1005068297)
            val alignStart = e1.a_2.a_3.l
            // Only style 2 adds a 53 by 11 text bar below the icon, left aligned with 8 vertical
            // padding.
            if (style == 2) {
                val horizontalPadding = 0f
                val verticalPadding = 8f
                c0.i_2.a(
                    r7.j_2.f(
                        androidx.compose.foundation.layout.g_2.o(
                            androidx.compose.foundation.c_2.c(
                                j2_2.h(
                                    androidx.compose.foundation.layout.f_2.g(
                                        modifier,
                                        horizontalPadding,
                                        verticalPadding,
                                        horizontalPadding,
                                        verticalPadding
                                    ),
                                    i0.g_2.a(6)
                                ),
                                color
                            ),
                            53f,
                            11f
                        ).j(HorizontalAlignElement(alignStart))
                    ),
                    composer,
                    0
                )
            }
            composer.F()
            // Style 3 has no icon, so its bar uses a 67 top padding to sit where the icon would
            // be.
            if (style == 3) {
                val horizontalPadding = 8f
                c0.i_2.a(
                    r7.j_2.f(
                        androidx.compose.foundation.layout.g_2.o(
                            androidx.compose.foundation.c_2.c(
                                j2_2.h(
                                    androidx.compose.foundation.layout.f_2.g(modifier, horizontalPadding, 67f, horizontalPadding, 0f),
                                    i0.g_2.a(6)
                                ),
                                color
                            ),
                            53f,
                            11f
                        ).j(HorizontalAlignElement(alignStart))
                    ),
                    composer,
                    0
                )
            }
            c3.f_2.h(composer)
        }
        return Unit
    }
}
