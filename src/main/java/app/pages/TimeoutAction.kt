/*
 * On a timeout tap, logs the tap and forwards it to the list's pageListener.onTimeout(). It does
 * nothing when the action is disabled or no listener is set.
 */
package app.pages

import logging.AppLogger
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class TimeoutAction(val enabled: Boolean, val listView: AMSPageListComposeView) : () -> Unit {

    override fun invoke() {
        if (enabled) {
            val pageListener = listView.pageListener
            if (pageListener != null) {
                AppLogger.log("Base Library", "On Time Out clicked")
                pageListener.onTimeout()
            }
        }
    }
}
