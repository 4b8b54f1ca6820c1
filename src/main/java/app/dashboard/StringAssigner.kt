/*
 * Function object that stores each string it receives into the wrapped Ref.ObjectRef.
 */
package app.dashboard

import kotlin.jvm.internal.Ref

class StringAssigner(val target: Ref.ObjectRef<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        target.element = value
    }
}
