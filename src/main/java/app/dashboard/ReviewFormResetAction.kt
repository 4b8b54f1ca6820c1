/*
 * Resets the review form by restoring the name state to the supplied default and setting the flag
 * state to false.
 */
package app.dashboard

import androidx.compose.runtime.MutableState

class ReviewFormResetAction(
    private val nameState: MutableState<String>,
    private val defaultName: String,
    private val flagState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        nameState.value = defaultName
        flagState.value = false
    }
}
