@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.pages

import app.theme.ThemeMode
import androidx.compose.ui.Modifier
import app.model.PageInfo
import app.text.TextFormatter
import theme.AppTheme
import app.ui.FlowRowLayout
import app.theme.ThemeColors
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import java.util.ArrayList
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Applier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.materializerOf
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableStateOf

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
            p0.startReplaceableGroup(-483455358)
            val arrangement = Arrangement.Top
            val alignment = Alignment.Start
            val measurePolicy = columnMeasurePolicy(arrangement, alignment, p0)
            p0.startReplaceableGroup(-1323940314)
            val compositeKeyHash = p0.compoundKeyHash
            val localMap = p0.currentCompositionLocalMap
            val element = ComposeUiNode.Constructor
            val materializerOf = materializerOf(modifier)
            // A layout node can only be emitted by a composer whose applier has the expected type;
            // otherwise this fails early.
            if (p0.v() !is Applier<*><*>) {
                androidx.compose.runtime.invalidApplier()
            }
            p0.startReusableNode()
            // Inserting creates a new node; otherwise the existing node is reused.
            if (p0.inserting) {
                p0.createNode(element)
            } else {
                p0.useNode()
            }
            Updater<ComposeUiNode>(p0).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p0).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on first insert or when it differs from the stored one.
            if (p0.inserting || p0.rememberedValue() != compositeKeyHash) {
                androidx.activity.result.d_2.f(compositeKeyHash, p0, compositeKeyHash, setCompositeKeyHash)
            }
            j0.f_2.e(0, materializerOf, SkippableUpdater(p0), p0, 2058660585)
            val spacing = 10f
            FlowRowLayout.render(
                companion.padding(view.horizontalMarginEnd.dp, view.verticalMarginBottom.dp, view.verticalMarginTop.dp, zero.dp),
                alignment, spacing, spacing,
                composableLambda(p0, 2041739713, true, { composer: Composer, changed: Int ->
                    if ((changed and 11) != 2 || !composer.skipping) {
                        // Each tag gets its own remembered slots, so tags must keep a stable order
                        // between recompositions.
                        for (tag in tags) {
                            composer.startReplaceableGroup(-492369756)
                            var remembered = composer.rememberedValue()
                            val empty = Composer.Empty
                            // The title state is created once per slot from the tag's initial
                            // title, and later title changes do not reset it.
                            if (remembered == empty) {
                                remembered = mutableStateOf(tag.title)
                                composer.updateRememberedValue(remembered)
                            }
                            composer.endReplaceableGroup()
                            val titleState = remembered as MutableState<String?>
                            // A null title is formatted as an empty string.
                            val tagText: String = tag.title ?: ""
                            composer.startReplaceableGroup(1157296644)
                            val stateChanged = composer.changed(titleState)
                            var onTitle = composer.rememberedValue()
                            // The callback is rebuilt only when the state object changes, so the
                            // formatter always writes into the current state.
                            if (stateChanged || onTitle == empty) {
                                onTitle = TagTitleCallback(titleState)
                                composer.updateRememberedValue(onTitle)
                            }
                            composer.endReplaceableGroup()
                            TextFormatter.format(tagText, onTitle as (String) -> Unit)
                            // The shown text comes from the formatted state, so a null state value
                            // shows as "#null".
                            val tagTextHashTag = "#" + titleState.value
                            val textColor = ThemeColors.textPrimary
                            Text(
                                tagTextHashTag,
                                (
                                    (
                                            Modifier
                                        ).background(if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkBackground else ThemeColors.lightBackground, RoundedCornerShape(20)).padding(15f.dp, 5f.dp)
                                ).clickable(onClick = TagClickAction(view, tag)),
                                textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 0, 0, null, view.tagTextStyle, composer, 0, 48, 63480
                            )
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                }), p0, 224688, 0
            )
            c3.f_2.h(p0)
        } else {
            p0.skipToGroupEnd()
        }
    }
}
