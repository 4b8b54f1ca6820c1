/*
 * Passes each translated string to ToastFactory with length 0 and shows the toast in the
 * forgot-password fragment's context.
 */
package app.dashboard

import app.toast.ToastFactory

internal class TranslationToaster(
    private val fragment: ForgotPasswordFragment
) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        ToastFactory.makeToast(fragment.requireContext(), translation, 0).show()
    }
}
