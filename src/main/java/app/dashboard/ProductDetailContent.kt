/*
 * Builds a Compose layout by driving the Composer directly; the suppressions let it reach Compose
 * members that are otherwise invisible. An outer full-size column painted in backgroundColor holds
 * a 375dp box and three full-width inner columns painted in sectionColor. Each inner column holds
 * four thin rounded bars in cardColor that go through UiUtils.withShimmer. Every column follows
 * the same order: open two replaceable groups, check the applier, start a reusable node, create or
 * reuse it, set its properties and key hash, emit its children, then close the node and the groups
 * in reverse. The three colour fields are the only state.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dashboard
import androidx.compose.runtime.Applier
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

import app.theme.UiUtils
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.layout.materializerOf
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize

// Loading placeholder: shimmer boxes stacked in columns.
internal class ProductDetailContent(
    private val backgroundColor: Long,
    private val cardColor: Long,
    private val sectionColor: Long
) : Function2<Composer, Int, Unit> {

    /**
     * Compose-generated body: when the low bits of p2 equal 2 and p1.skipping is true, nothing changed
     * and the composer skips.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // With p2 = 2, 2 and 0xB gives 2, so the else branch runs if the composer is skipping.
        // With p2 = 3 the mask gives 3, so the body composes.
        if ((p2 and 0xB) != 2 || !p1.skipping) {
            // The Modifier companion is the empty chain from which each child modifier below is
            // built.
            val companion = androidx.compose.ui.Modifier
            // fillMaxSize comes before background, so backgroundColor paints the whole area the
            // outer column takes up.
            val modifier = (
                androidx.compose.ui.Modifier.fillMaxSize()
            ).background(backgroundColor)

            // Opens the outer column's first group. It is closed by the very last
            // endReplaceableGroup; each start below pairs with an end in reverse order.
            p1.startReplaceableGroup(-483455358)
            val columnArrangement = Arrangement.Top
            val columnAlignment = Alignment.Start
            // Top arrangement with Start alignment stacks the children downward from the top-start
            // corner. The same two values are reused for every inner column.
            val columnMeasurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(
                columnArrangement,
                columnAlignment,
                p1,
            )

            p1.startReplaceableGroup(-1323940314)
            // The compound key hash is read inside the group and later compared with
            // p1.rememberedValue() to decide whether the hash step runs.
            val columnDensity = p1.compoundKeyHash
            // The current CompositionLocal values, which are set on the node as its resolved
            // locals.
            val columnLocalMap = p1.currentCompositionLocalMap

            // This node constructor is used only while the composer is inserting, and all four
            // columns share it.
            val factory = ComposeUiNode.Constructor
            // materializerOf turns the modifier into the skippable updater content that applies it
            // to the node.
            val rootNode = materializerOf(modifier)

            // invalidApplier throws, so the node steps below run only when this check passes.
            if (p1.v() !is Applier<*>) {
                androidx.compose.runtime.invalidApplier()
            }
            // Starts the column's node. The matching endNode comes after all of this column's
            // children.
            p1.startReusableNode()

            // The node is created on first composition and reused on recomposition, keeping the
            // layout node stable.
            if (p1.inserting) p1.createNode(factory) else p1.useNode()

            // Updater.set writes to the node only when inserting or when the value differs from
            // the remembered one, so an unchanged measure policy is not reapplied.
            Updater<ComposeUiNode>(p1).set(
                columnMeasurePolicy,
                ComposeUiNode.SetMeasurePolicy
            )

            Updater<ComposeUiNode>(p1).set(
                columnLocalMap,
                ComposeUiNode.SetResolvedCompositionLocals
            )

            // The key-hash step runs on first composition or when the remembered value no longer
            // equals the current hash; otherwise the node keeps its value.
            if (p1.inserting || p1.rememberedValue() != columnDensity) {
                androidx.activity.result.d_2.f(columnDensity, p1, columnDensity, ComposeUiNode.SetCompositeKeyHash)
            }

            rootNode.d(
                SkippableUpdater(p1),
                p1,
                0
            )

            // Opens the group around the outer column's children. It is closed first in the final
            // run of end calls, before endNode.
            p1.startReplaceableGroup(2058660585)

            // Top box: full width and 375dp tall. Because background follows height, cardColor
            // fills that whole box.
            val cardMod = companion.fillMaxWidth().height(375f.dp)
            val shimmerCardMod = cardMod.background(cardColor)
            // The Box gets default flags of 0 and no content, so it draws only its modifier.
            Box(UiUtils.withShimmer(shimmerCardMod), p1, 0)

            // Section starts...
            val sectionModifier = companion.fillMaxWidth()
            // The first inner column is painted in sectionColor across the full width, with no gap
            // above it, unlike the other two.
            val sectionBackground = sectionModifier.background(sectionColor)

            // The inner column repeats the outer open sequence with the same group keys. Its
            // groups must stay nested inside the outer children group.
            p1.startReplaceableGroup(-483455358)

            val sectionMeasurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(
                columnArrangement,
                columnAlignment,
                p1,
            )

            p1.startReplaceableGroup(-1323940314)
            val sectionDensity = p1.compoundKeyHash
            val sectionLocalMap = p1.currentCompositionLocalMap
            val sectionRootNode = materializerOf(sectionBackground)

            if (p1.v() !is Applier<*>) {
                androidx.compose.runtime.invalidApplier()
            }
            p1.startReusableNode()

            if (p1.inserting) {
                p1.createNode(factory)
            } else {
                p1.useNode()
            }

            // Unlike the outer column, the measure policy and locals are not set through Updater
            // here. They are passed with their ComposeUiNode setters, and the Boolean result is
            // joined with || to the remembered-value check.
            if (androidx.activity.result.d_2.g(
                    p1,
                    sectionMeasurePolicy,
                    ComposeUiNode.SetMeasurePolicy,
                    p1,
                    sectionLocalMap,
                    ComposeUiNode.SetResolvedCompositionLocals
                ) || p1.rememberedValue() != sectionDensity
            ) {
                androidx.activity.result.d_2.f(sectionDensity, p1, sectionDensity, ComposeUiNode.SetCompositeKeyHash)
            }
            // Each inner column ends three replaceable groups but opens only two explicitly, so
            // this call must stay paired with the extra end call.
            j0.f_2.e(0, sectionRootNode, SkippableUpdater(p1), p1, 2058660585)

            // padding takes start, top, end, bottom, giving a 16dp inset on both sides and a 20dp
            // gap above the first bar.
            val titleModifier = companion.padding(16f.dp, 20f.dp, 16f.dp, 0f.dp)

            val titleBoxModifier = titleModifier.size(335f.dp, 8.7f.dp)
            // background comes after size, so it paints only the 335 by 8.7dp box and not the
            // padding. A radius of 4.3dp, just under half of 8.7, gives nearly round ends.
            val titleShimmerMod = titleBoxModifier.background(cardColor, RoundedCornerShape(4.3f.dp))

            Box(UiUtils.withShimmer(titleShimmerMod), p1, 0)

            // A 12dp gap separates this 221.3dp bar from the one above.
            val ratingModifier = companion.padding(16f.dp, 12f.dp, 16f.dp, 0f.dp)

            val ratingBoxModifier = ratingModifier.size(221.3f.dp, 8.7f.dp)
            val ratingShimmerModifier = ratingBoxModifier.background(cardColor, RoundedCornerShape(4.3f.dp))

            Box(UiUtils.withShimmer(ratingShimmerModifier), p1, 0)

            val priceModifier = companion.padding(16f.dp, 20f.dp, 16f.dp, 0f.dp)

            val priceBoxModifier = priceModifier.size(62.7f.dp, 6.7f.dp)
            // The 6.7dp-tall bars use a 3.3dp radius, again just under half their height.
            val priceShimmerModifier = priceBoxModifier.background(cardColor, RoundedCornerShape(3.3f.dp))

            Box(UiUtils.withShimmer(priceShimmerModifier), p1, 0)

            // Only this bar has bottom padding: 20dp below it closes the section.
            val priceTypeModifier = companion.padding(16f.dp, 10f.dp, 16f.dp, 20f.dp)

            val priceTypeBoxModifier = priceTypeModifier.size(102.3f.dp, 6.7f.dp)
            val priceTypeShimmerModifier = priceTypeBoxModifier.background(cardColor, RoundedCornerShape(3.3f.dp))

            Box(UiUtils.withShimmer(priceTypeShimmerModifier), p1, 0)

            // Section Ends.
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()

            // Padding comes before background, so the 10dp strip above is left unpainted and the
            // outer backgroundColor shows as a gap between sections.
            val dividerModifier = (
                companion.fillMaxWidth().padding(0f.dp, 10f.dp, 0f.dp, 0f.dp)
            ).background(sectionColor)

            // The second inner column opens with the same sequence as the first.
            p1.startReplaceableGroup(-483455358)

            val dividerMeasurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(
                columnArrangement,
                columnAlignment,
                p1,
            )

            p1.startReplaceableGroup(-1323940314)
            val dividerDensity = p1.compoundKeyHash
            val dividerLocalMap = p1.currentCompositionLocalMap
            val dividerRootNode = materializerOf(dividerModifier)

            if (p1.v() !is Applier<*>) {
                androidx.compose.runtime.invalidApplier()
            }
            p1.startReusableNode()

            if (p1.inserting) {
                p1.createNode(factory)
            } else {
                p1.useNode()
            }

            if (androidx.activity.result.d_2.g(
                    p1,
                    dividerMeasurePolicy,
                    ComposeUiNode.SetMeasurePolicy,
                    p1,
                    dividerLocalMap,
                    ComposeUiNode.SetResolvedCompositionLocals
                ) || p1.rememberedValue() != dividerDensity
            ) {
                androidx.activity.result.d_2.f(dividerDensity, p1, dividerDensity, ComposeUiNode.SetCompositeKeyHash)
            }

            // This call is paired with the extra endReplaceableGroup in this column's closing run,
            // as in the first inner column.
            j0.f_2.e(0, dividerRootNode, SkippableUpdater(p1), p1, 2058660585)

            val addInCartModifier = companion.padding(16f.dp, 20f.dp, 16f.dp, 0f.dp)

            // A 343dp bar plus 16dp of padding on each side spans 375dp of width.
            val addInCartBoxModifier = addInCartModifier.size(343f.dp, 8.7f.dp)
            val addInCartShimmerModifier =
                addInCartBoxModifier.background(cardColor, RoundedCornerShape(4.3f.dp))

            Box(UiUtils.withShimmer(addInCartShimmerModifier), p1, 0)

            // The bars here are spaced 13.3dp apart, closer than the 20dp gap before the first
            // one.
            val buyNowButtonModifier = companion.padding(16f.dp, 13.3f.dp, 16f.dp, 0f.dp)

            val buyNowButtonBoxModifier = buyNowButtonModifier.size(343f.dp, 8.7f.dp)
            val buyNowBoutonShimmerModifier = buyNowButtonBoxModifier.background(cardColor, RoundedCornerShape(4.3f.dp))

            Box(UiUtils.withShimmer(buyNowBoutonShimmerModifier), p1, 0)

            val wishListButtonModifier = companion.padding(16f.dp, 13.3f.dp, 16f.dp, 0f.dp)

            // The third bar is narrower at 250.7dp, with the same height and radius as the two
            // above it.
            val wishListButtonBoxModifier = wishListButtonModifier.size(250.7f.dp, 8.7f.dp)
            val wishListShimmerModifier = wishListButtonBoxModifier.background(cardColor, RoundedCornerShape(4.3f.dp))

            Box(UiUtils.withShimmer(wishListShimmerModifier), p1, 0)

            // A 20dp gap both above and below this 76.7dp bar closes the second section.
            val compareModifier = companion.padding(16f.dp, 20f.dp, 16f.dp, 20f.dp)

            val compareBoxModifier = compareModifier.size(76.7f.dp, 6.7f.dp)
            val compareShimmerModifier = compareBoxModifier.background(cardColor, RoundedCornerShape(3.3f.dp))

            Box(UiUtils.withShimmer(compareShimmerModifier), p1, 0)

            // Section Ends.
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()

            // The third inner column has the same 10dp unpainted gap above it, then a sectionColor
            // background.
            val orderTrackingModifier = (
                companion.fillMaxWidth().padding(0f.dp, 10f.dp, 0f.dp, 0f.dp)
            ).background(sectionColor)

            p1.startReplaceableGroup(-483455358)

            val orderTrackingMeasurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(
                columnArrangement,
                columnAlignment,
                p1,
            )

            p1.startReplaceableGroup(-1323940314)
            val orderTrackingDensity = p1.compoundKeyHash
            val orderTrackingLocalMap = p1.currentCompositionLocalMap
            val orderTrackingRootNode = materializerOf(orderTrackingModifier)

            if (p1.v() !is Applier<*>) {
                androidx.compose.runtime.invalidApplier()
            }
            p1.startReusableNode()

            if (p1.inserting) {
                p1.createNode(factory)
            } else {
                p1.useNode()
            }

            if (androidx.activity.result.d_2.g(
                    p1,
                    orderTrackingMeasurePolicy,
                    ComposeUiNode.SetMeasurePolicy,
                    p1,
                    orderTrackingLocalMap,
                    ComposeUiNode.SetResolvedCompositionLocals
                ) || p1.rememberedValue() != orderTrackingDensity
            ) {
                androidx.activity.result.d_2.f(orderTrackingDensity, p1, orderTrackingDensity, ComposeUiNode.SetCompositeKeyHash)
            }

            j0.f_2.e(0, orderTrackingRootNode, SkippableUpdater(p1), p1, 2058660585)

            // The four bars repeat the first section's sizes and gaps: 335, 221.3, 62.7 and
            // 102.3dp wide, with 20, 12, 20 and 10dp above them.
            val orderTrackingChildModifier = companion.padding(16f.dp, 20f.dp, 16f.dp, 0f.dp)

            val orderTrackingBoxModifier = orderTrackingChildModifier.size(335f.dp, 8.7f.dp)
            val orderTrackingShimmerMod =
                orderTrackingBoxModifier.background(cardColor, RoundedCornerShape(4.3f.dp))

            Box(UiUtils.withShimmer(orderTrackingShimmerMod), p1, 0)

            val orderTrackingChildModifier1 = companion.padding(16f.dp, 12f.dp, 16f.dp, 0f.dp)

            val orderTrackingBoxModifier1 = orderTrackingChildModifier1.size(221.3f.dp, 8.7f.dp)
            val orderTrackingShimmerMod1 =
                orderTrackingBoxModifier1.background(cardColor, RoundedCornerShape(4.3f.dp))

            Box(UiUtils.withShimmer(orderTrackingShimmerMod1), p1, 0)

            val orderTrackingChildModifier2 = companion.padding(16f.dp, 20f.dp, 16f.dp, 0f.dp)

            val orderTrackingBoxModifier2 = orderTrackingChildModifier2.size(62.7f.dp, 6.7f.dp)
            val orderTrackingShimmerMod2 =
                orderTrackingBoxModifier2.background(cardColor, RoundedCornerShape(3.3f.dp))

            Box(UiUtils.withShimmer(orderTrackingShimmerMod2), p1, 0)

            val orderTrackingChildModifier3 = companion.padding(16f.dp, 10f.dp, 16f.dp, 20f.dp)

            val orderTrackingBoxModifier3 = orderTrackingChildModifier3.size(102.3f.dp, 6.7f.dp)
            val orderTrackingShimmerMod3 =
                orderTrackingBoxModifier3.background(cardColor, RoundedCornerShape(3.3f.dp))

            Box(UiUtils.withShimmer(orderTrackingShimmerMod3), p1, 0)

            // Section Ends.
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()
            // Closes the outer column: its children group, its node, and then the two groups
            // opened at the top, leaving every start matched.
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()
        } else {
            // Inputs are unchanged and the composer is skipping, so it keeps the tree it emitted
            // before instead of rebuilding it.
            p1.skipToGroupEnd()
        }
    }
}
