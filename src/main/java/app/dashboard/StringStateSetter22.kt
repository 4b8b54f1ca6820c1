package app.dashboard

import s0.h1_2

/**
 * Pushes the new string into the held state holder.
 */
class StringStateSetter22(private val state: h1_2<String>) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        state.value = newValue
    }
}
