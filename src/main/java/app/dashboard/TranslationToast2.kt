package app.dashboard

import app.toast.ToastFactory

/**
 * Shows the translated login error it receives as a toast in the login fragment's context.
 */
class TranslationToast2(
    private val fragment: LoginFragment
) : (String) -> Unit {
    override fun invoke(translation: String) {
        // Shown as an error toast. requireContext throws once the fragment is detached.
        ToastFactory.error(fragment.requireContext(), translation).show()
    }
}
