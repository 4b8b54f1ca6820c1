/*
 * Callback that stores each received string in the shared reference holder.
 */
package com.obvomex.baselibrary.login

import kotlin.jvm.internal.Ref

class StringRefSetter(
    val ref: Ref.ObjectRef<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        ref.element = value
    }
}
