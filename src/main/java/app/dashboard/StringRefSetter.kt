/*
 * Callback that writes each received string into a shared Ref.ObjectRef holder.
 */
package app.dashboard

import kotlin.jvm.internal.Ref

class StringRefSetter(private val ref: Ref.ObjectRef<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        ref.element = text
    }
}
