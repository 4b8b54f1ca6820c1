/*
 * Returns the hosting activity's ViewModelStore, so ViewModels kept through it live at activity
 * scope.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStore(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
