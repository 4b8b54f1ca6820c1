package adapters

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.obvomex.wordpress.R

/**
 * The home tabs by position: each tab's screen (fragmentMap) sits in a host fragment (fragmentHash)
 * whose subviewcontainer also takes the screens opened on top of it.
 */
class FragmentAdapter(val fragmentManager: FragmentManager) {
    val fragmentMap = HashMap<Int, Fragment>()
    val fragmentHash = HashMap<Int, Fragment>()
    var primaryFragment: Fragment? = null

    fun addFragment(fragment: Fragment, position: Int) {
        fragmentMap[position] = fragment
        // Each tab gets its own host, built here, which adds the tab screen when its view is first
        // created.
        fragmentHash[position] = HostFragment().also { it.content = fragment }
    }

    /** Shows [fragment] as the tab's screen; a screen already opened on this tab is closed instead (its back). */
    fun setFragmentAt(fragment: Fragment, position: Int) {
        val host = fragmentHash[position] as? HostFragment ?: return
        // A fragment already added inside this tab's host, other than the tab screen itself, is a
        // screen stacked on top, so asking to show it again closes it.
        if (fragment.isAdded && host.isAdded && fragment.parentFragmentManager == host.childFragmentManager && fragment != host.content) {
            removeFragment(fragment, position)
            return
        }
        fragmentMap[position] = fragment
        host.content = fragment
        // Before the host is attached only content changes; onViewCreated adds it later.
        if (host.isAdded) {
            host.childFragmentManager.beginTransaction()
                .replace(R.id.subviewcontainer, fragment)
                .commitAllowingStateLoss()
        }
    }

    fun removeFragment(fragment: Fragment, index: Int) {
        val manager = fragmentHash[index]?.childFragmentManager ?: return
        // Pops the latest stacked screen if there is one; only with an empty back stack is the
        // given fragment removed directly.
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    /** A tab's host: shows the tab's screen first in its subviewcontainer. */
    class HostFragment : Fragment(R.layout.ams_sub_view) {
        var content: Fragment? = null

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val screen = content ?: return
            // After view re-creation the child manager already holds a screen, so adding again
            // would stack a second copy.
            if (childFragmentManager.findFragmentById(R.id.subviewcontainer) == null) {
                childFragmentManager.beginTransaction().add(R.id.subviewcontainer, screen).commit()
            }
        }

        /** A hidden tab's screens stop (so they take no back key) and start again when it shows. */
        override fun onHiddenChanged(hidden: Boolean) {
            val transaction = childFragmentManager.beginTransaction()
            // Stacked screens are capped too, not just the tab screen.
            childFragmentManager.fragments.forEach { transaction.setMaxLifecycle(it, if (hidden) Lifecycle.State.CREATED else Lifecycle.State.RESUMED) }
            transaction.commitAllowingStateLoss()
        }
    }
}
