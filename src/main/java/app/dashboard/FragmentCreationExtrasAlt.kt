/*
 * Internal supplier of the hosting activity's default ViewModel creation extras. requireActivity
 * throws when the fragment is not attached.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentCreationExtrasAlt(
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
