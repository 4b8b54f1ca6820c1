/*
 * Internal supplier of the hosting activity's ViewModelStore. requireActivity throws if the
 * fragment is not attached to an activity.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreAlt(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return this.fragment.requireActivity().viewModelStore
    }
}
