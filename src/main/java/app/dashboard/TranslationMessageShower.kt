package app.dashboard

/**
 * Displays the translated message as a short toast.
 */
internal class TranslationMessageShower(
    private val fragment: ForgotPasswordFragment
) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        jf.a_2.c(fragment.requireContext(), translation, 0).show()
    }
}
