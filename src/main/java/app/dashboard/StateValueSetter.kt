/*
 * Callback that stores each received string in a Compose state, so readers of that state
 * recompose.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

internal class StateValueSetter(private val stateHolder: MutableState<String?>) :
    kotlin.jvm.functions.Function1<String, Unit> {
    override fun invoke(value: String) {
        stateHolder.value = value
    }
}
