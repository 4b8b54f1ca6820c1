package app.dashboard

import app.ui.ToastFactory

class TranslationToastHandler(private val fragment: RedeemRewardsFragment) : (String) -> Unit {
  /**
   * The toast is built with the fragment's context, so it must be attached.
   */
  override fun invoke(value: String) { ToastFactory.makeToast(fragment.requireContext(), value).show() }
}
