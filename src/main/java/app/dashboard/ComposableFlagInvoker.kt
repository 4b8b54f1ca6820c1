/*
 * Re-renders CartFragment2's product list with the stored enabled value, ignoring the incoming Int
 * and passing the stored flags with 1 ORed in.
 */
package app.dashboard

import androidx.compose.runtime.Composer

class ComposableFlagInvoker(private val owner: CartFragment2, private val enabled: Boolean, private val flags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, param: Int) {
        val m = flags or 1
        CartFragment2.renderProductList(owner, enabled, composer, m)
    }
}
