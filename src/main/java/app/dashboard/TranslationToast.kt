package app.dashboard

/**
 * Shows the translated message as a toast in the login screen's context.
 */
internal class TranslationToast(
    private val fragment: LoginFragment,
) : (String) -> Unit {
    override fun invoke(translation: String) {
        jf.ToastFactory.makeToast(
            fragment.requireContext(),
            translation,
        ).show()
    }
}
