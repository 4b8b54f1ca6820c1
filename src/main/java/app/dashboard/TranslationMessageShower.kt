/*
 * Shows the received text as a toast through ToastFactory, in the forgot-password fragment's
 * context, with length argument 0.
 */
package app.dashboard

import app.toast.ToastFactory

internal class TranslationMessageShower(
    private val fragment: ForgotPasswordFragment
) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        ToastFactory.makeToast(fragment.requireContext(), translation, 0).show()
    }
}
