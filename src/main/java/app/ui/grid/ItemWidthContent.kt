/*
 * Emits one loading-placeholder row for the index passed as the second argument. The bar width
 * comes from itemWidths, and all padding comes from shared FloatRefs read at composition time.
 * style picks the layout. Styles 2 and 4 put an icon box 60 or 70 dp wide before the bar. Style 5
 * puts the bar in a weighted box followed by a 70 dp icon box at the end of the row. Every other
 * value draws only the bar. Each icon box hosts LoadingPlaceholders.LoadingIcon with a size
 * matching its width and with this shape, and changed is folded into the flags passed to it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.grid

import androidx.compose.foundation.layout.VerticalAlignElement

import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance

import androidx.compose.runtime.snapshots.SnapshotStateList

import app.glue.x0_2

import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Applier
import androidx.compose.ui.node.ComposeUiNode

import androidx.compose.ui.layout.materializerOf

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.ObjectRef
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import app.theme.UiUtils
import androidx.compose.foundation.background

/**
 * Placeholder row item whose text bar width is taken from [itemWidths];
 * [style] decides whether and where an icon box is shown.
 */
class ItemWidthContent(
    @JvmField val itemWidths: SnapshotStateList<Int>,
    @JvmField val rowModifier: ObjectRef<androidx.compose.ui.Modifier>,
    @JvmField val style: Int,
    @JvmField val iconStart: FloatRef,
    @JvmField val top: FloatRef,
    @JvmField val bottom: FloatRef,
    @JvmField val shape: x0_2,
    @JvmField val color: Long,
    @JvmField val textStart: FloatRef,
    @JvmField val changed: Int
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val index = (o2 as Number).toInt()
        val composer = o3 as Composer
        val changedFlags = (o4 as Number).toInt()
        // When the caller left the index bits clear, the composer records whether the index
        // changed: 32 if it did, 16 if not.
        val dirty = if ((changedFlags and 0x70) == 0) {
            changedFlags or (if (composer.changed(index)) 32 else 16)
        } else {
            changedFlags
        }
        // For example, flags 0x80 with an unchanged index give 0x90, which masks to 144 and lets a
        // skipping composer jump over the row. A changed index gives 0xA0, which masks to 0x80, so
        // the row is built.
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must be within itemWidths, or get throws IndexOutOfBoundsException.
            val itemWidth = itemWidths.get(index)
            val rowContentModifier = rowModifier.element
            composer.startReplaceableGroup(693286680)
            // Children are placed start to end and aligned vertically by e1.a_2.a_3.i.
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
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                androidx.activity.result.d_2.f(keyHash, composer, keyHash, setKeyHash)
            }
            com.google.android.gms.internal.mlkit_translate.a_2.k(0, content, SkippableUpdater(composer), composer, 2058660585, -1452744405)
            val alignment = Alignment.TopStart
            val modifier = androidx.compose.ui.Modifier
            // Styles 2 and 4 share one path and differ only in the icon width, which is 70 dp for
            // style 4 and 60 dp otherwise.
            if (style == 2 || style == 4) {
                val iconSize: Float
                if (style == 4) {
                    iconSize = 70.0f
                } else {
                    iconSize = 60.0f
                }
                // The icon box is inset by iconStart, top and bottom, clipped to shape, filled
                // with color and given the icon width; its height is left to its content.
                val iconModifier = (
                        modifier.padding(iconStart.element.dp, top.element.dp, 0f.dp, bottom.element.dp).clip(shape)
                    ).background(color).width(iconSize.dp)
                composer.startReplaceableGroup(733328855)
                // The content is placed at the top start, and minimum constraints are not passed
                // down to it.
                val boxPolicy = rememberBoxMeasurePolicy(alignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocalMap = composer.currentCompositionLocalMap
                val boxContent = materializerOf(iconModifier)
                if (composer.applier !is Applier<*>) {
                    androidx.compose.runtime.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                if (androidx.activity.result.d_2.g(composer, boxPolicy, setMeasurePolicy, composer, boxLocalMap, setLocalMap) ||
                    composer.rememberedValue() != boxKeyHash
                ) {
                    androidx.activity.result.d_2.f(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                j0.f_2.e(0, boxContent, SkippableUpdater(composer), composer, 2058660585)
                // These flags are changed shifted right by three, masked with 0x70, then OR 0x200;
                // for example, changed 0x100 gives 0x20 | 0x200 = 0x220.
                LoadingPlaceholders.LoadingIcon(
                    LoadingPlaceholders.INSTANCE,
                    iconSize,
                    shape,
                    composer,
                    ((changed shr 3) and 0x70) or 0x200
                )
                // Closes what the icon box opened, innermost first: the group begun after the
                // node, then the node, then the two groups started before it.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            // This group surrounds the plain bar and is closed for every style, so the group
            // sequence is the same whether or not the bar is drawn.
            composer.startReplaceableGroup(-1452743820)
            // The plain bar is drawn for every style except 5, including after the icon for styles
            // 2 and 4.
            if (style != 5) {
                // The bar is inset by textStart, top and bottom, rounded at 6 percent, filled with
                // color and sized itemWidth by 11 dp; for example, a width of 90 gives 90 by 11
                // dp.
                Box(
                    UiUtils.withShimmer(
                        (
                                modifier.padding(textStart.element.dp, top.element.dp, 0f.dp, bottom.element.dp).clip(RoundedCornerShape(6))
                            ).background(color).size(itemWidth.toFloat().dp, 11f.dp).then(VerticalAlignElement())
                    ),
                    composer,
                    0
                )
            }
            composer.endReplaceableGroup()
            if (style == 5) {
                // Text bar in a weighted box, followed by a trailing icon box.
                val textBoxModifier = with(RowScopeInstance) { modifier.weight(1.0f) }.then(VerticalAlignElement())
                composer.startReplaceableGroup(733328855)
                val textBoxPolicy = rememberBoxMeasurePolicy(alignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val textBoxKeyHash = composer.compoundKeyHash
                val textBoxLocalMap = composer.currentCompositionLocalMap
                val textBoxContent = materializerOf(textBoxModifier)
                if (composer.applier !is Applier<*>) {
                    androidx.compose.runtime.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                if (androidx.activity.result.d_2.g(composer, textBoxPolicy, setMeasurePolicy, composer, textBoxLocalMap, setLocalMap) ||
                    composer.rememberedValue() != textBoxKeyHash
                ) {
                    androidx.activity.result.d_2.f(textBoxKeyHash, composer, textBoxKeyHash, setKeyHash)
                }
                j0.f_2.e(0, textBoxContent, SkippableUpdater(composer), composer, 2058660585)
                // The bar keeps its itemWidth inside the weighted box and sits at the top start,
                // so any extra width stays empty to its right.
                Box(
                    UiUtils.withShimmer(
                        (
                                modifier.padding(textStart.element.dp, top.element.dp, 0f.dp, bottom.element.dp).clip(RoundedCornerShape(6))
                            ).background(color).size(itemWidth.toFloat().dp, 11f.dp)
                    ),
                    composer,
                    0
                )
                // Closes the weighted box in the same innermost-first order: the inner group, then
                // the node, then the two outer groups.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // Using iconStart on both sides gives the trailing icon equal gaps before and
                // after it.
                val iconPadding = iconStart.element
                // The 70 dp width matches the size passed to LoadingIcon below.
                val iconModifier = (
                            modifier.padding(iconPadding.dp, top.element.dp, iconPadding.dp, bottom.element.dp)
                        ).background(k1.w_2.g).clip(shape).width(70f.dp)
                composer.startReplaceableGroup(733328855)
                val iconBoxPolicy = rememberBoxMeasurePolicy(alignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val iconBoxKeyHash = composer.compoundKeyHash
                val iconBoxLocalMap = composer.currentCompositionLocalMap
                val iconBoxContent = materializerOf(iconModifier)
                if (composer.applier !is Applier<*>) {
                    androidx.compose.runtime.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                if (androidx.activity.result.d_2.g(composer, iconBoxPolicy, setMeasurePolicy, composer, iconBoxLocalMap, setLocalMap) ||
                    composer.rememberedValue() != iconBoxKeyHash
                ) {
                    androidx.activity.result.d_2.f(iconBoxKeyHash, composer, iconBoxKeyHash, setKeyHash)
                }
                j0.f_2.e(0, iconBoxContent, SkippableUpdater(composer), composer, 2058660585)
                // These flags end in 0x206 instead of 0x200; for example, changed 0x80 gives 0x10
                // | 0x206 = 0x216.
                LoadingPlaceholders.LoadingIcon(
                    LoadingPlaceholders.INSTANCE,
                    70.0f,
                    shape,
                    composer,
                    ((changed shr 3) and 0x70) or 0x206
                )
                // Closes the trailing icon box innermost first: the inner group, then the node,
                // then the two outer groups.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            c3.f_2.h(composer)
        }
        return Unit
    }
}
