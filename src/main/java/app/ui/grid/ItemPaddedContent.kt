package app.ui.grid

import androidx.compose.ui.platform.j2_2

import c0.s1_2

import c1.u_2

import s0.j3_2
import s0.j_2
import s0.o2_2

import x1.t

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Placeholder row item holding a single padded text bar whose width is taken from [itemWidths].
 */
class ItemPaddedContent(
    @JvmField val itemWidths: u_2<Int>,
    @JvmField val rowModifier: ObjectRef<androidx.compose.ui.e_2>,
    @JvmField val start: FloatRef,
    @JvmField val top: FloatRef,
    @JvmField val bottom: FloatRef,
    @JvmField val color: Long
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Emits one row holding a single text bar whose width is itemWidths at this index, with start,
     * top and bottom padding.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val index = (o2 as Number).toInt()
        val composer = o3 as j_2
        val changedFlags = (o4 as Number).toInt()
        val dirty = if ((changedFlags and 0x70) == 0) {
            changedFlags or (if (composer.i(index)) 32 else 16)
        } else {
            changedFlags
        }
        // Same skip test as the other row items: index unchanged and no other dirty bit allows
        // skipping.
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
            j3_2.a(composer, rowPolicy, z1.e_2.a_2.f_4)
            j3_2.a(composer, localMap, z1.e_2.a_2.e_4)
            val setKeyHash = z1.e_2.a_2.i
            // The key hash is written again only on insertion or when it differs from the stored
            // value.
            if (composer.m() || composer.f() != keyHash) {
                androidx.activity.result.d_2.f(keyHash, composer, keyHash, setKeyHash)
            }
            j0.f_2.e(0, content, o2_2(composer), composer, 2058660585)
            c0.i_2.a(
                r7.j_2.f(
                    androidx.compose.foundation.layout.g_2.o(
                        androidx.compose.foundation.c_2.c(
                            j2_2.h(
                                androidx.compose.foundation.layout.f_2.g(
                                    androidx.compose.ui.e_2.a_2.b,
                                    start.element,
                                    top.element,
                                    0f,
                                    bottom.element
                                ),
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
            // Closes the row group and node opened above; the count must match the start calls.
            composer.F()
            composer.G()
            composer.F()
            composer.F()
        }
        return Unit
    }
}
