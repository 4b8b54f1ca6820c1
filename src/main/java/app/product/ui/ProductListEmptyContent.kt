/*
 * Delegates to Components.ListPlaceholder, passing the show flag through unchanged.
 */
package app.product.ui

import androidx.compose.runtime.Composable
import app.ui.grid.Components

@Suppress("FunctionNaming")
@Composable
fun ProductListEmptyContent(show: Boolean) {
    Components.ListPlaceholder(show)
}
