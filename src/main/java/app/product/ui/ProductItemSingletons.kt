/*
 * Holds one shared composable lambda that draws nothing, for use wherever empty content is
 * required.
 */
package app.product.ui

import androidx.compose.runtime.Composable

object ProductItemSingletons {
    val emptyContent: @Composable () -> Unit = {}
}
