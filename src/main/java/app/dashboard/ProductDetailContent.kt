package app.dashboard

import app.theme.UiUtils
import androidx.compose.runtime.Applier
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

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
        if ((p2 and 0xB) != 2 || !p1.skipping) {
            val companion = androidx.compose.ui.e_2.a_2.b
            // Outer column modifier with the background colour, filling the screen.
            val modifier = androidx.compose.foundation.c_2.c(
                androidx.compose.foundation.layout.g_2.c,
                backgroundColor
            )

            // These group keys pair with the F/G calls at the end; every start must be matched in
            // the same order or composition state is corrupted.
            p1.startReplaceableGroup(-483455358)
            val columnArrangement = c0.c_2.c
            val columnAlignment = e1.a_2.a_3.k
            val columnMeasurePolicy = c0.p_2.a(
                columnArrangement,
                columnAlignment,
                p1,
            )

            p1.startReplaceableGroup(-1323940314)
            val columnDensity = p1.compoundKeyHash
            val columnLocalMap = p1.currentCompositionLocalMap

            val factory = z1.e_2.a_2.b_4
            val rootNode = x1.t.a(modifier)

            // The node is only created when the applier is of the expected type; otherwise the
            // platform call is made before continuing.
            if (p1.applier !is Applier<*>) {
                androidx.compose.ui.platform.j2_2.I()
            }
            p1.startReusableNode()

            // While inserting, the layout node is created through the factory; on recomposition
            // the existing node is reused.
            if (p1.inserting) p1.createNode(factory) else p1.useNode()

            Updater<ComposeUiNode>(p1).set(
                columnMeasurePolicy,
                z1.e_2.a_2.f_4
            )

            Updater<ComposeUiNode>(p1).set(
                columnLocalMap,
                z1.e_2.a_2.e_4
            )

            // Density is only written again on first insertion or when it differs from the stored
            // value, so unchanged frames do no work.
            if (p1.inserting || p1.rememberedValue() != columnDensity) {
                androidx.activity.result.d_2.f(columnDensity, p1, columnDensity, z1.e_2.a_2.i)
            }

            rootNode.d(
                SkippableUpdater(p1),
                p1,
                0
            )

            p1.startReplaceableGroup(2058660585)

            // Top image placeholder: full width and 375 tall, filled with cardColor and
            // shimmering.
            val cardMod = androidx.compose.foundation.layout.g_2.g(
                androidx.compose.foundation.layout.g_2.f(companion),
                375f
            )
            val shimmerCardMod = androidx.compose.foundation.c_2.c(cardMod, cardColor)
            c0.i_2.a(UiUtils.withShimmer(shimmerCardMod), p1, 0)

            // Section starts...
            val sectionModifier = androidx.compose.foundation.layout.g_2.f(companion)
            val sectionBackground = androidx.compose.foundation.c_2.c(sectionModifier, sectionColor)

            p1.startReplaceableGroup(-483455358)

            val sectionMeasurePolicy = c0.p_2.a(
                columnArrangement,
                columnAlignment,
                p1,
            )

            p1.startReplaceableGroup(-1323940314)
            val sectionDensity = p1.compoundKeyHash
            val sectionLocalMap = p1.currentCompositionLocalMap
            val sectionRootNode = x1.t.a(sectionBackground)

            if (p1.applier !is Applier<*>) {
                androidx.compose.ui.platform.j2_2.I()
            }
            p1.startReusableNode()

            if (p1.inserting) {
                p1.createNode(factory)
            } else {
                p1.useNode()
            }

            if (androidx.activity.result.d_2.g(
                    p1,
                    sectionMeasurePolicy,
                    z1.e_2.a_2.f_4,
                    p1,
                    sectionLocalMap,
                    z1.e_2.a_2.e_4
                ) || p1.rememberedValue() != sectionDensity
            ) {
                androidx.activity.result.d_2.f(sectionDensity, p1, sectionDensity, z1.e_2.a_2.i)
            }
            j0.f_2.e(0, sectionRootNode, SkippableUpdater(p1), p1, 2058660585)

            // Title placeholder: 16 side padding, 20 above, box 335 by 8.7 with 4.3 corner radius.
            val titleModifier = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                20f,
                16f,
                0f
            )

            val titleBoxModifier = androidx.compose.foundation.layout.g_2.o(titleModifier, 335f, 8.7f)
            val titleShimmerMod = androidx.compose.foundation.c_2.b(titleBoxModifier, cardColor, i0.g_2.a(4.3f))

            c0.i_2.a(UiUtils.withShimmer(titleShimmerMod), p1, 0)

            // Rating placeholder sits 12 below the title and is narrower at 221.3.
            val ratingModifier = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                12f,
                16f,
                0f
            )

            val ratingBoxModifier = androidx.compose.foundation.layout.g_2.o(ratingModifier, 221.3f, 8.7f)
            val ratingShimmerModifier = androidx.compose.foundation.c_2.b(ratingBoxModifier, cardColor, i0.g_2.a(4.3f))

            c0.i_2.a(UiUtils.withShimmer(ratingShimmerModifier), p1, 0)

            // Price and price-type bars are thinner (6.7 high, 3.3 corners); the last one adds 20
            // bottom padding to close the section.
            val priceModifier = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                20f,
                16f,
                0f
            )

            val priceBoxModifier = androidx.compose.foundation.layout.g_2.o(priceModifier, 62.7f, 6.7f)
            val priceShimmerModifier = androidx.compose.foundation.c_2.b(priceBoxModifier, cardColor, i0.g_2.a(3.3f))

            c0.i_2.a(UiUtils.withShimmer(priceShimmerModifier), p1, 0)

            val priceTypeModifier = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                10f,
                16f,
                20f
            )

            val priceTypeBoxModifier = androidx.compose.foundation.layout.g_2.o(priceTypeModifier, 102.3f, 6.7f)
            val priceTypeShimmerModifier = androidx.compose.foundation.c_2.b(priceTypeBoxModifier, cardColor, i0.g_2.a(3.3f))

            c0.i_2.a(UiUtils.withShimmer(priceTypeShimmerModifier), p1, 0)

            // Section Ends.
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()

            // The 10 top padding over sectionColor leaves a visible gap between sections.
            val dividerModifier = androidx.compose.foundation.c_2.c(
                androidx.compose.foundation.layout.f_2.g(
                    androidx.compose.foundation.layout.g_2.f(companion),
                    0f,
                    10f,
                    0f,
                    0f
                ),
                sectionColor
            )

            p1.startReplaceableGroup(-483455358)

            val dividerMeasurePolicy = c0.p_2.a(
                columnArrangement,
                columnAlignment,
                p1,
            )

            p1.startReplaceableGroup(-1323940314)
            val dividerDensity = p1.compoundKeyHash
            val dividerLocalMap = p1.currentCompositionLocalMap
            val dividerRootNode = x1.t.a(dividerModifier)

            if (p1.applier !is Applier<*>) {
                androidx.compose.ui.platform.j2_2.I()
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
                    z1.e_2.a_2.f_4,
                    p1,
                    dividerLocalMap,
                    z1.e_2.a_2.e_4
                ) || p1.rememberedValue() != dividerDensity
            ) {
                androidx.activity.result.d_2.f(dividerDensity, p1, dividerDensity, z1.e_2.a_2.i)
            }

            j0.f_2.e(0, dividerRootNode, SkippableUpdater(p1), p1, 2058660585)

            // Action placeholders: two full-width bars of 343, then a shorter one of 250.7.
            val addInCartModifier = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                20f,
                16f,
                0f
            )

            val addInCartBoxModifier = androidx.compose.foundation.layout.g_2.o(addInCartModifier, 343f, 8.7f)
            val addInCartShimmerModifier =
                androidx.compose.foundation.c_2.b(addInCartBoxModifier, cardColor, i0.g_2.a(4.3f))

            c0.i_2.a(UiUtils.withShimmer(addInCartShimmerModifier), p1, 0)

            val buyNowButtonModifier = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                13.3f,
                16f,
                0f
            )

            val buyNowButtonBoxModifier = androidx.compose.foundation.layout.g_2.o(buyNowButtonModifier, 343f, 8.7f)
            val buyNowBoutonShimmerModifier = androidx.compose.foundation.c_2.b(buyNowButtonBoxModifier, cardColor, i0.g_2.a(4.3f))

            c0.i_2.a(UiUtils.withShimmer(buyNowBoutonShimmerModifier), p1, 0)

            val wishListButtonModifier = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                13.3f,
                16f,
                0f
            )

            val wishListButtonBoxModifier = androidx.compose.foundation.layout.g_2.o(wishListButtonModifier, 250.7f, 8.7f)
            val wishListShimmerModifier = androidx.compose.foundation.c_2.b(wishListButtonBoxModifier, cardColor, i0.g_2.a(4.3f))

            c0.i_2.a(UiUtils.withShimmer(wishListShimmerModifier), p1, 0)

            // The last bar carries 20 padding both above and below so the section ends with the
            // same gap.
            val compareModifier = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                20f,
                16f,
                20f
            )

            val compareBoxModifier = androidx.compose.foundation.layout.g_2.o(compareModifier, 76.7f, 6.7f)
            val compareShimmerModifier = androidx.compose.foundation.c_2.b(compareBoxModifier, cardColor, i0.g_2.a(3.3f))

            c0.i_2.a(UiUtils.withShimmer(compareShimmerModifier), p1, 0)

            // Section Ends.
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()

            // This section uses the same sizes as the first section: 335, 221.3, 62.7 and 102.3.
            val orderTrackingModifier = androidx.compose.foundation.c_2.c(
                androidx.compose.foundation.layout.f_2.g(
                    androidx.compose.foundation.layout.g_2.f(companion),
                    0f,
                    10f,
                    0f,
                    0f
                ),
                sectionColor
            )

            p1.startReplaceableGroup(-483455358)

            val orderTrackingMeasurePolicy = c0.p_2.a(
                columnArrangement,
                columnAlignment,
                p1,
            )

            p1.startReplaceableGroup(-1323940314)
            val orderTrackingDensity = p1.compoundKeyHash
            val orderTrackingLocalMap = p1.currentCompositionLocalMap
            val orderTrackingRootNode = x1.t.a(orderTrackingModifier)

            if (p1.applier !is Applier<*>) {
                androidx.compose.ui.platform.j2_2.I()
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
                    z1.e_2.a_2.f_4,
                    p1,
                    orderTrackingLocalMap,
                    z1.e_2.a_2.e_4
                ) || p1.rememberedValue() != orderTrackingDensity
            ) {
                androidx.activity.result.d_2.f(orderTrackingDensity, p1, orderTrackingDensity, z1.e_2.a_2.i)
            }

            j0.f_2.e(0, orderTrackingRootNode, SkippableUpdater(p1), p1, 2058660585)

            val orderTrackingChildModifier = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                20f,
                16f,
                0f
            )

            val orderTrackingBoxModifier = androidx.compose.foundation.layout.g_2.o(orderTrackingChildModifier, 335f, 8.7f)
            val orderTrackingShimmerMod =
                androidx.compose.foundation.c_2.b(orderTrackingBoxModifier, cardColor, i0.g_2.a(4.3f))

            c0.i_2.a(UiUtils.withShimmer(orderTrackingShimmerMod), p1, 0)

            val orderTrackingChildModifier1 = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                12f,
                16f,
                0f
            )

            val orderTrackingBoxModifier1 = androidx.compose.foundation.layout.g_2.o(orderTrackingChildModifier1, 221.3f, 8.7f)
            val orderTrackingShimmerMod1 =
                androidx.compose.foundation.c_2.b(orderTrackingBoxModifier1, cardColor, i0.g_2.a(4.3f))

            c0.i_2.a(UiUtils.withShimmer(orderTrackingShimmerMod1), p1, 0)

            val orderTrackingChildModifier2 = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                20f,
                16f,
                0f
            )

            val orderTrackingBoxModifier2 = androidx.compose.foundation.layout.g_2.o(orderTrackingChildModifier2, 62.7f, 6.7f)
            val orderTrackingShimmerMod2 =
                androidx.compose.foundation.c_2.b(orderTrackingBoxModifier2, cardColor, i0.g_2.a(3.3f))

            c0.i_2.a(UiUtils.withShimmer(orderTrackingShimmerMod2), p1, 0)

            val orderTrackingChildModifier3 = androidx.compose.foundation.layout.f_2.g(
                companion,
                16f,
                10f,
                16f,
                20f
            )

            val orderTrackingBoxModifier3 = androidx.compose.foundation.layout.g_2.o(orderTrackingChildModifier3, 102.3f, 6.7f)
            val orderTrackingShimmerMod3 =
                androidx.compose.foundation.c_2.b(orderTrackingBoxModifier3, cardColor, i0.g_2.a(3.3f))

            c0.i_2.a(UiUtils.withShimmer(orderTrackingShimmerMod3), p1, 0)

            // Section Ends.
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()
        } else {
            // Skip path: previous output is kept and nothing is emitted.
            p1.skipToGroupEnd()
        }
    }
}
