/*
 * Callback that stores a received translation on the given shipping rate group.
 */
package app.dashboard

import app.shipping.ShippingRateGroup

class TranslationSetter2(private val target: ShippingRateGroup) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        target.translation = translation
    }
}
