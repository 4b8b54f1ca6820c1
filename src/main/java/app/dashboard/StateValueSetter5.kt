/*
 * String callback storing each translated label into the held Compose state.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class StateValueSetter5(private val stateHolder: MutableState<String>) : (String) -> Unit {
    override fun invoke(translatedLabel: String) {
        stateHolder.value = translatedLabel
    }
}
