/*
 * Writes each string it receives into the given Compose mutable state.
 */
package com.obvomex.baselibrary.custompages

class StringStateSetter(
    private val state: androidx.compose.runtime.MutableState<String>
) : (String) -> Unit {
    override fun invoke(v: String) {
        state.value = v
    }
}
