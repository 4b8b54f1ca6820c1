package app.dashboard

import s0.h1_2

/**
 * Writes each new text value into the wrapped state holder.
 */
class TextStateUpdateLambda(private val state: h1_2<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
