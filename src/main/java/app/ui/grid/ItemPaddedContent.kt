/*
 * Emits one loading-placeholder row for a given index, holding a single shimmering bar 11 dp tall
 * whose width comes from itemWidths at that index. The row modifier and the start, top and bottom
 * paddings are read from shared refs each time this runs. Whoever owns those refs therefore sets
 * the spacing of every item built from this instance. The bar has no end padding.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.grid


import androidx.compose.foundation.layout.rowMeasurePolicy

import androidx.compose.runtime.snapshots.SnapshotStateList

import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Applier
import androidx.compose.ui.node.ComposeUiNode

import androidx.compose.ui.layout.materializerOf

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.ObjectRef
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import app.theme.UiUtils
import androidx.compose.foundation.background

/**
 * Placeholder row item holding a single padded text bar whose width is taken from [itemWidths].
 */
class ItemPaddedContent(
    @JvmField val itemWidths: SnapshotStateList<Int>,
    @JvmField val rowModifier: ObjectRef<androidx.compose.ui.Modifier>,
    @JvmField val start: FloatRef,
    @JvmField val top: FloatRef,
    @JvmField val bottom: FloatRef,
    @JvmField val color: Long
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        // The first argument is unused; the second is the item index, the third the composer and
        // the fourth the changed flags.
        val index = (o2 as Number).toInt()
        val composer = o3 as Composer
        val changedFlags = (o4 as Number).toInt()
        // If the caller left the index bits clear, the composer records whether the index changed,
        // adding 32 if it did and 16 if not.
        val dirty = if ((changedFlags and 0x70) == 0) {
            changedFlags or (if (composer.changed(index)) 32 else 16)
        } else {
            changedFlags
        }
        // For example, flags 0x80 with an unchanged index give 0x90, and 0x90 masked with 0x2d1 is
        // 144, so the row is skipped. A changed index gives 0xA0, which masks to 0x80, so the row
        // is emitted.
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must lie within itemWidths, or get throws IndexOutOfBoundsException.
            val itemWidth = itemWidths.get(index)
            // Reassigning the ref's element only takes effect the next time this item runs.
            val rowContentModifier = rowModifier.element
            composer.startReplaceableGroup(693286680)
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, e1.a_2.a_3.i, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val content = materializerOf(rowContentModifier)
            if (composer.applier !is Applier<*>) {
                androidx.compose.runtime.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                androidx.activity.result.d_2.f(keyHash, composer, keyHash, setKeyHash)
            }
            j0.f_2.e(0, content, SkippableUpdater(composer), composer, 2058660585)
            // An itemWidth of 120 gives a 120 by 11 dp bar with 6 percent rounded corners, inset
            // by start, top and bottom.
            Box(
                UiUtils.withShimmer(
                    (
                            androidx.compose.ui.Modifier.padding(start.element.dp, top.element.dp, 0f.dp, bottom.element.dp).clip(RoundedCornerShape(6))
                        ).background(color).size(itemWidth.toFloat().dp, 11f.dp)
                ),
                composer,
                0
            )
            // Closes in reverse order: the group opened after the node, then the node, then the
            // layout and row groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        return Unit
    }
}
