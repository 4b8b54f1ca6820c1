/*
 * Returns the host activity's ViewModelStore, so ViewModels created through it live at activity
 * scope.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider3(private val fragment: Fragment) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
