/*
 * Callback that shows each string it receives as an error toast in the login fragment's context.
 */
package app.dashboard

import app.toast.ToastFactory

class TranslationToast3(
    private val fragment: LoginFragment
) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        ToastFactory.error(fragment.requireContext(), translation).show()
    }
}
