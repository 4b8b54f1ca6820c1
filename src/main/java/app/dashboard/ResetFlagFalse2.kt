/*
 * Forces the shared flag to false, so repeated calls are harmless.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class ResetFlagFalse2(
    private val isClicked: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isClicked.value = false
    }
}
