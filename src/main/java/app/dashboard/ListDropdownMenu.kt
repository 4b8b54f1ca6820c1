/*
 * Builds a dropdown menu body with one DropdownMenuItem for each string in items, each drawn on
 * the fragment's dropdown background and labelled by DropdownItemContent2. Each item's click
 * action is a ResetFormAction that holds selectedValue, that item's word, expanded and fieldState.
 * The action is kept in the composer's remembered slot between recompositions.
 */
package app.dashboard

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.background

class ListDropdownMenu(
    private val items: ArrayList<String>,
    private val selectedValue: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val fieldState: MutableState<String>,
    private val fragment: BillingDetailsFragment
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // When the changed flags masked with 0x51 equal 16 and the composer can skip, the whole
        // menu body is skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            items.forEach { word ->
                val keys = arrayOf<Any?>(selectedValue, word, expanded, fieldState)
                // Each item gets its own replaceable group. With three items, three remembered
                // click actions are stored and compared on their own.
                composer.startReplaceableGroup(-568225417)
                var anyChanged = false
                for (key in keys) {
                    // The `or` operator does not short-circuit, so changed runs for all four keys
                    // on every pass.
                    anyChanged = anyChanged or composer.changed(key)
                }
                // Reuse the remembered click action unless one of its inputs changed
                var onClick = composer.rememberedValue()
                if (anyChanged || onClick === Composer.Empty) {
                    onClick = ResetFormAction(selectedValue, word, expanded, fieldState)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                // The remembered value is typed Any?, so it is cast back to the click-action
                // function type.
                @Suppress("UNCHECKED_CAST")
                DropdownMenuItem(
                    onClick as () -> Unit,
                    Modifier.background(fragment.dropdownBackgroundColor),
                    false,
                    null,
                    null,
                    composableLambda(composer, -2090809307, true, DropdownItemContent2(word, fragment)),
                    composer,
                    196608,
                    28
                )
            }
        }
    }
}
