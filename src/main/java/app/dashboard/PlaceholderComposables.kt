/*
 * Holds two separate lambdas that render the same empty Text, for use wherever a composable
 * without arguments is expected.
 */
package app.dashboard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/** Composables that show an empty text. */
internal object PlaceholderComposables {

    val emptyTextLambda: @Composable () -> Unit = { Text(text = "") }

    val emptyTextLambdaAlt: @Composable () -> Unit = { Text(text = "") }
}
