package app.category.ui

import logging.AppLogger
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

/**
 * Callback for a Time Out button.
 * @param view The Compose view to notify.
 */
class TimeOutClickAction(private val view: AMSCategoryComposeView)
{
    /**
     * Does nothing when no page listener is set, so a click then has no effect.
     */
    operator fun invoke()
    {
        view.pageListener?.let {
            AppLogger.log("Base Library", "On Time Out clicked")
            // Time Out is treated as a dismissal by the listener.
            it.onDismissed()
        }
    }
}
