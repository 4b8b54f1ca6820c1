package app.dashboard

// Shows a toast with the translated text
internal class TranslationToastLambda(private val fragment: ShippingMethodFragment) : (String) -> Unit {
    /**
     * Uses requireContext, so it throws if the fragment is detached.
     */
    override fun invoke(p1: String) {
        app.toast.ToastFactory.error(fragment.requireContext(), p1).show()
    }
}
