/*
 * Writes the given string into TransactionFragment's message view through its binding.
 */
package app.dashboard

internal class FailedPaymentTextSetter(private val owner: TransactionFragment) :
    Function1<String, Unit> {
    override fun invoke(code: String) {
        owner.getViewBinding().tvMessage.setText(code)
    }
}
