/*
 * Shows each string as the screen's title text after passing it through ViewUtils.formatText.
 */
package app.dashboard

import app.util.ViewUtils

class TitleTextUpdater(
    private val screen: OrderDetailsFragment
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        screen.binding.title.text = ViewUtils.formatText(p1)
    }
}
