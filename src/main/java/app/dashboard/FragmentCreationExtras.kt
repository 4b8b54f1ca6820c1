/*
 * Supplies the hosting activity's default ViewModel creation extras, giving activity scope.
 * requireActivity throws if the fragment is detached.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtras(
    private val fragment: Fragment
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
