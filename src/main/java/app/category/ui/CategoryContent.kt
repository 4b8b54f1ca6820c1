/*
 * Composes the category screen: a box that fills the space with the view's background color, with
 * pull-to-refresh on it, the layout chosen by categoryValue.uiType, and a refresh indicator when
 * showRefresh is set. One remembered Boolean state is shared by the pull-refresh state, the
 * NetworkRefreshAction it triggers and the indicator, so a refresh's loading flag drives both the
 * gesture and the spinner.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import model.CategoryItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Applier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.runtime.mutableStateOf

class CategoryContent(
    private val view: AMSCategoryComposeView,
    private val categoryValue: AMSCategoryValue,
    private val items: ArrayList<CategoryItem>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The remembered slot is filled once with a false flag; later recompositions get the
            // same MutableState back, and Composer.Empty marks a slot not yet filled.
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = mutableStateOf(false)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val loadingState = remembered as MutableState<Boolean>
            // A pull runs NetworkRefreshAction, which raises and lowers this same loading flag.
            val refreshState = rememberPullRefreshState(
                loadingState.value,
                NetworkRefreshAction(categoryValue, view, items, loadingState),
                composer
            )
            val modifierCompanion = androidx.compose.ui.Modifier
            // The box takes the view's background color and full size, and the pull-refresh
            // gesture covers the whole box.
            val modifier = (
                (
                    modifierCompanion.background(view.backgroundColor).fillMaxWidth()
                ).fillMaxSize()
            ).pullRefresh(refreshState)
            composer.startReplaceableGroup(733328855)
            // The box aligns children to the top-left and does not pass minimum constraints on to
            // them.
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val content = materializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                androidx.compose.runtime.invalidApplier()
                throw null
            }
            composer.startReusableNode()
            // A new node is created only on first insert; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // The measure policy and resolved composition locals are applied to the node, which is
            // updated when these values change.
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on first insert or when it differs from the remembered one.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.activity.result.d_2.f(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            j0.f_2.e(0, content, SkippableUpdater(composer), composer, 2058660585)
            val boxScope = BoxScopeInstance

            // Each branch has its own group key, so changing uiType replaces the layout rather
            // than reusing it. Values other than 0 and 1 leave only the box and the optional
            // indicator.
            when (categoryValue.uiType) {
                0 -> {
                    composer.startReplaceableGroup(288594071)
                    AMSCategoryComposeView.categoryLayoutDefault(view, items, categoryValue, composer, 584)
                    composer.endReplaceableGroup()
                }
                1 -> {
                    composer.startReplaceableGroup(288594213)
                    AMSCategoryComposeView.categoryLayoutAlternate(view, items, categoryValue, composer, 584)
                    composer.endReplaceableGroup()
                }
                else -> {
                    composer.startReplaceableGroup(288594347)
                    composer.endReplaceableGroup()
                }
            }
            // The indicator is centered at the top and shown only when showRefresh is true. The
            // gesture stays attached either way, but NetworkRefreshAction does nothing unless
            // showRefresh is set.
            if (categoryValue.showRefresh) {
                PullRefreshIndicator(
                    loadingState.value,
                    refreshState,
                    with(boxScope) { modifierCompanion.align(Alignment.TopCenter) },
                    0L,
                    0L,
                    false,
                    composer,
                    64,
                    56
                )
            }
            c3.f_2.h(composer)
        }
    }

}
