/*
 * Re-runs PaymentMethodsContent on the payment fragment. It ignores the received changed argument
 * and passes the saved mask with its lowest bit set.
 */
package app.dashboard

import androidx.compose.runtime.Composer

internal class ComposableRestartCall(
    private val host: PaymentMethodFragment,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Restarts the composable with the saved flags
        host.PaymentMethodsContent(composer, changedFlags or 1)
    }
}
