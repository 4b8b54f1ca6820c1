/*
 * Passes each translated string to the owning ApplyCouponFragment's showError.
 */
package app.dashboard

class TranslationCallback(private val owner: ApplyCouponFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        owner.showError(translation)
    }
}
