/*
 * Shows each received string as an error toast built by ToastFactory.
 */
package app.dashboard

import app.toast.ToastFactory

class TranslationToastHandler(private val fragment: RedeemRewardsFragment) : (String) -> Unit {
  override fun invoke(value: String) { ToastFactory.error(fragment.requireContext(), value).show() }
}
