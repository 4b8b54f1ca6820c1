/*
 * Draws one column-shaped loading placeholder by driving the Composer directly: it opens the
 * column's groups and layout node, then adds children according to style. Styles 1 and 2 get a
 * padded icon box, clipped to shape and 103.7 dp tall, that hosts LoadingPlaceholders.LoadingIcon.
 * Style 2 then adds a 53 by 11 dp shimmering bar, while style 3 has no icon and pushes that bar 67
 * dp down instead. Any other style leaves the column empty. shape and color come from the
 * constructor, and changed is folded into the flags passed to LoadingIcon.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.grid

import androidx.compose.foundation.layout.HorizontalAlignElement

import androidx.compose.foundation.layout.columnMeasurePolicy

import app.glue.x0_2

import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Applier
import androidx.compose.ui.node.ComposeUiNode

import androidx.compose.ui.layout.materializerOf

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import app.theme.UiUtils
import androidx.compose.foundation.background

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
    override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        // Only the third and fourth arguments are read; they are the composer and the changed
        // flags.
        val composer = o3 as Composer
        val changedFlags = (o4 as Number).toInt()
        // The column is skipped only when the masked flags are exactly 128 and the composer allows
        // skipping. For example, 0x80 skips, but 0x81 and 0x200 both lead to a full emit.
        if ((changedFlags and 0x281) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-483455358)
            val modifier = androidx.compose.ui.Modifier
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val content = materializerOf(modifier)
            // invalidApplier throws when the applier is not an Applier, so no node is ever created
            // against the wrong tree.
            if (composer.applier !is Applier<*>) {
                androidx.compose.runtime.invalidApplier()
            }
            composer.startReusableNode()
            // On first insertion a fresh node is built from ComposeUiNode.Constructor; on
            // recomposition the existing node is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set writes the measure policy and the resolved composition locals onto the
            // current node, calling the setter only when the value differs from the remembered
            // one.
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on first insertion, or when the remembered value no
            // longer matches the compound key hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                androidx.activity.result.d_2.f(keyHash, composer, keyHash, setKeyHash)
            }
            com.google.android.gms.internal.mlkit_translate.a_2.k(0, content, SkippableUpdater(composer), composer, 2058660585, 1005067600)
            if (style == 1 || style == 2) {
                val horizontalPadding = 8f
                // The icon box has 8 dp side and 16 dp top padding, is clipped to shape, and spans
                // the full width at 103.7 dp tall; LoadingIcon receives the same 103.7 as its
                // size.
                val iconModifier = modifier.padding(horizontalPadding.dp, 16f.dp, horizontalPadding.dp, 0f.dp).clip(shape).height(103.7f.dp).fillMaxWidth()
                composer.startReplaceableGroup(733328855)
                val boxPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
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
                // The flags are changed shifted right by three, masked with 0x70, then OR 0x206;
                // for example, changed 0x380 gives 0x70 | 0x206 = 0x276.
                LoadingPlaceholders.LoadingIcon(
                    LoadingPlaceholders.INSTANCE,
                    103.7f,
                    shape,
                    composer,
                    ((changed shr 3) and 0x70) or 0x206
                )
                // Closes what the box opened, innermost first: the group begun after the node,
                // then the node, then the two groups started before it.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            // This group wraps the style-2 bar and is closed whatever the style, so the group
            // sequence stays the same when the bar is absent.
            composer.startReplaceableGroup(1005068297)
            val alignStart = e1.a_2.a_3.l
            if (style == 2) {
                val horizontalPadding = 0f
                val verticalPadding = 8f
                // The bar is clipped to 6 percent rounded corners, filled with color, sized 53 by
                // 11 dp and aligned horizontally within the column, and the whole chain is passed
                // through UiUtils.withShimmer.
                Box(
                    UiUtils.withShimmer(
                        (
                                modifier.padding(horizontalPadding.dp, verticalPadding.dp, horizontalPadding.dp, verticalPadding.dp).clip(RoundedCornerShape(6))
                            ).background(color).size(53f.dp, 11f.dp).then(HorizontalAlignElement(alignStart))
                    ),
                    composer,
                    0
                )
            }
            composer.endReplaceableGroup()
            // Style 3 has no icon box above it, so its bar takes 67 dp of top padding where style
            // 2 uses 8 dp.
            if (style == 3) {
                val horizontalPadding = 8f
                Box(
                    UiUtils.withShimmer(
                        (
                                modifier.padding(horizontalPadding.dp, 67f.dp, horizontalPadding.dp, 0f.dp).clip(RoundedCornerShape(6))
                            ).background(color).size(53f.dp, 11f.dp).then(HorizontalAlignElement(alignStart))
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
