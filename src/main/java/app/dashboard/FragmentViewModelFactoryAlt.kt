/*
 * Internal supplier of the hosting activity's default ViewModelProvider factory. It throws through
 * requireActivity when the fragment is detached.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider.Factory

internal class FragmentViewModelFactoryAlt(
    private val fragment: Fragment
) : Function0<Factory> {

    override fun invoke(): Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
