/*
 * Shows the list view's refresh content with the no-post image and the second flag false, unlike
 * the spinner's true.
 */
package app.pages

import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import app.theme.ThemeColors

class PageListPlaceholder(
    private val listView: AMSPageListComposeView
) {
    @Composable
    fun Content() {
        listView.renderRefreshContent(ThemeColors.getNoPostImageRes(),
            false)
    }
}
