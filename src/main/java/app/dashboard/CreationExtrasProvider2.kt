/*
 * Returns the host activity's default ViewModel creation extras; requireActivity throws if the
 * fragment is detached.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider2(private val fragment: Fragment) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
