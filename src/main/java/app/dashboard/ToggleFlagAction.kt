/*
 * Inverts the shared flag on each call; two calls restore the starting value.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class ToggleFlagAction(
    private val isClicked: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isClicked.value = !isClicked.value
    }
}
