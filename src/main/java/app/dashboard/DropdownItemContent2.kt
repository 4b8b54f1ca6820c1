/*
 * Renders a dropdown item's label as text in the owning fragment's borderColor, read at each
 * composition.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.dashboard.BillingDetailsFragment as CountryPickerFragment

internal class DropdownItemContent2(
    private val label: String,
    private val owner: CountryPickerFragment
) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.RowScope) {
        Text(
            text = label,
            color = owner.borderColor
        )
    }
}
