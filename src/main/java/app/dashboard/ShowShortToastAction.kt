package app.dashboard

import toast.ToastFactory

internal class ShowShortToastAction(
    private val fragment: NameEditFragment
) : (String) -> Unit {
    /**
     * Uses the factory's default toast length.
     */
    override fun invoke(translation: String) {
        ToastFactory.makeToast(
            fragment.requireContext(),
            translation
        ).show()
    }
}
