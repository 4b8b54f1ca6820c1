/*
 * Builds one DropdownMenuItem for each entry of the list held in states, labelled by
 * DropdownItemContent and drawn on the fragment's dropdown colour. Each item's click action is a
 * ClearInputAction over selectedValue, that entry and expanded. The action is remembered per item
 * and is rebuilt only when one of those inputs changes.
 */
package app.dashboard

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.background

class StateDropdownMenu(
    private val states: MutableState<ArrayList<String>?>,
    private val selectedValue: MutableState<String?>,
    private val expanded: MutableState<Boolean>,
    private val fragment: BillingDetailsFragment
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // states.value must be non-null while this menu composes, or the !! throws.
            // DropdownToggleOnNonEmptyState only flips expanded when this list is non-null and
            // non-empty.
            states.value!!.forEach { item ->
                composer.startReplaceableGroup(1618982084)
                // The `or` operator does not short-circuit, so all three changed calls run, and
                // any true result forces a new click action.
                val anyChanged = composer.changed(selectedValue) or composer.changed(item) or
                        composer.changed(expanded)
                // Reuse the remembered click action unless one of its inputs changed
                var onClick = composer.rememberedValue()
                if (anyChanged || onClick === Composer.Empty) {
                    onClick = ClearInputAction(selectedValue, item, expanded)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                DropdownMenuItem(
                    onClick as () -> Unit,
                    Modifier.background(fragment.dropdownBackgroundColor),
                    false,
                    null,
                    null,
                    composableLambda(composer, 1770171598, true, DropdownItemContent(item)),
                    composer,
                    196608,
                    28
                )
            }
        }
    }
}
