/*
 * Forwards left title-bar button taps to handleLeftButton, passing the AppearanceFragment as both
 * receiver and argument.
 */
package app.dashboard

import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.common.handleLeftButton

class TitleBarClickHandler(private val fragment: AppearanceFragment) : ((AMSTitleBar.LeftButton) -> Unit) {
    override fun invoke(button: AMSTitleBar.LeftButton) {
        fragment.handleLeftButton(button, fragment)
    }
}
