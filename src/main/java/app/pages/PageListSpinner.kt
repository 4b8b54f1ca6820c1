/*
 * Shows the list view's refresh content with the rewards logo and the second flag true.
 * PageListBuilder installs it when a refresh is loading with no items.
 */
package app.pages

import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import app.theme.ThemeColors
import app.theme.getRewardsLogoRes

class PageListSpinner(
    private val listView: AMSPageListComposeView
) {
    @Composable
    fun Content() {
        listView.renderRefreshContent(
            ThemeColors.getRewardsLogoRes(),
            true
        )
    }
}
