/*
 * Supplier that returns the hosting activity's default CreationExtras. requireActivity throws if
 * the fragment is not attached.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider2(private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
