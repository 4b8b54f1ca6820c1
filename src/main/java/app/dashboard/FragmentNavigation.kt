package app.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.common.BaseFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.ui.activities.HomeActivity

/** Shows [fragment] over this screen in the home shell, with a back stack entry. */
fun Fragment.openFragment(fragment: Fragment) {
    (requireActivity() as HomeActivity).showFragment(fragment, true)
}

/** Shows [fragment] over this screen in the home shell, with a back stack entry. */
fun Fragment.replaceFragment(fragment: Fragment) = openFragment(fragment)

/** Shows [fragment] over this screen in the home shell, with a back stack entry. */
fun Fragment.replace(fragment: Fragment) = openFragment(fragment)

/** Shows [fragment] over this screen in the home shell, with a back stack entry. */
fun Fragment.addFragment(fragment: Fragment) = openFragment(fragment)

/** Shows [fragment] over this screen in the home shell, with a back stack entry. */
fun Fragment.showFragment(fragment: Fragment) = openFragment(fragment)

/** Passes a title bar's left button to the home shell (back, or the menu). */
fun Fragment.handleLeftButton(button: AMSTitleBar.LeftButton, fragment: Fragment) {
    (requireActivity() as HomeActivity).handleLeftButton(button, fragment)
}

/** The screen's view model, under the getter name the callers use. */
fun <VM : ViewModel> BaseFragment<*, VM, *>.getViewModel(): VM = viewModel

/** The screen's view model, under the name the callers use. */
fun <VM : ViewModel> BaseFragment<*, VM, *>.obtainViewModel(): VM = viewModel
