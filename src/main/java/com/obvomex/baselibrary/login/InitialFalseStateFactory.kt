/*
 * Singleton factory that returns a fresh Compose boolean state, starting at false, on each call.
 */
package com.obvomex.baselibrary.login

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

object InitialFalseStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
