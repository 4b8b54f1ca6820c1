package app.dashboard

import app.toast.ToastFactory

/** Shows the translated message it receives as a toast in the product detail screen's context. */
class ToastOnMessage(private val fragment: ProductDetailFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // requireContext throws if the fragment is detached when the text arrives.
        ToastFactory.error(fragment.requireContext(), text).show()
    }
}
