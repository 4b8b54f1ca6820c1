package app.common

import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.ui.activities.HomeActivity

/** Shows [fragment] over the current tab of the home shell, with a back stack entry. */
fun Fragment.openFragment(fragment: Fragment) {
    (requireActivity() as HomeActivity).showFragment(fragment, true)
}

/** Shows [fragment] over the current tab of the home shell, with a back stack entry. */
fun Fragment.addFragment(fragment: Fragment) = openFragment(fragment)

/** Shows [fragment] over the current tab of the home shell, with a back stack entry. */
fun Fragment.showFragment(fragment: Fragment) = openFragment(fragment)

/** Shows [fragment] over the current tab of the home shell, with a back stack entry. */
fun Fragment.navigateTo(fragment: Fragment) = openFragment(fragment)

/** Shows [fragment] over the current tab of the home shell, with a back stack entry. */
fun Fragment.replaceFragment(fragment: Fragment) = openFragment(fragment)

/** Passes a title bar's left button (back, or the menu) to the home shell. */
fun Fragment.handleLeftButton(button: AMSTitleBar.LeftButton?, fragment: Fragment) {
    // A null button does nothing. The cast needs the fragment to sit in HomeActivity and throws
    // otherwise, as every helper in this file does.
    if (button != null) (requireActivity() as HomeActivity).handleLeftButton(button, fragment)
}

/** [handleLeftButton] under the name the category screen calls. */
fun Fragment.handleLeftAction(button: AMSTitleBar.LeftButton?, fragment: Fragment) = handleLeftButton(button, fragment)

/** Shows [fragment] over the current tab of the home shell, with a back stack entry. */
fun Fragment.replace(fragment: Fragment) = openFragment(fragment)
