/*
 * Shows each passed translation as an error toast in the shipping method fragment's context.
 */
package app.dashboard

import app.toast.ToastFactory

class ToastMessageShower2(private val fragment: ShippingMethodFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        ToastFactory.error(
            fragment.requireContext(),
            translation
        ).show()
    }
}
