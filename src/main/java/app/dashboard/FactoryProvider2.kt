/*
 * Returns the host activity's default ViewModelProvider.Factory; requireActivity throws if the
 * fragment is not attached.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FactoryProvider2(private val fragment: Fragment) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
