/*
 * Supplier that returns the hosting activity's default view model factory. requireActivity throws
 * when the fragment is unattached.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider.Factory

class ViewModelFactoryProvider2(private val fragment: Fragment) : Function0<Factory> {
    override fun invoke(): Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
