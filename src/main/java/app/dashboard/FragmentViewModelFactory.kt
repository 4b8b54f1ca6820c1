/*
 * Supplies the hosting activity's default ViewModelProvider factory. requireActivity throws when
 * the fragment is not attached.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider.Factory

class FragmentViewModelFactory(
    private val fragment: Fragment
) : Function0<Factory> {

    override fun invoke(): Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
