/*
 * Forwards each received message to the ApplyCouponFragment's showError method.
 */
package app.dashboard

class TranslationSetter(private val owner: ApplyCouponFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        owner.showError(message)
    }
}
