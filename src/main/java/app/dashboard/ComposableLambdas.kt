/*
 * Holds three identical composable lambdas. Each one emits a single Text with a fixed literal, for
 * slots that need some composable content.
 */
package app.dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableLambdas {
    val placeholderA: @Composable () -> Unit = {
        Text(text = "")
    }

    val placeholderB: @Composable () -> Unit = {
        Text(text = "")
    }

    val placeholderC: @Composable () -> Unit = {
        Text(text = "")
    }
}
