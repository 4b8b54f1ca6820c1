/*
 * Lays out the block in a padded column, using the page view's paddings and text styles.
 */
package page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.ContentItem
import app.pages.PageDetailLinkClick
import app.theme.ThemeColors
import app.translation.Translator
import app.ui.FlowRowLayout
import com.obvomex.baselibrary.custompages.AMSPageDetailView

/**
 * A post's heading block: its title, the date (description) and author (link) line, and its
 * categories (pages) as chips that open their page.
 */
@Composable
fun ContentBlock(view: AMSPageDetailView, item: ContentItem) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(view.composeStartPadding.dp, view.composeTopPadding.dp, view.composeEndPadding.dp, view.composeBottomPadding.dp)
    ) {
        // The state starts with the untranslated title so that text shows at once; the
        // translator's callback replaces it when the translation arrives.
        val title = remember { mutableStateOf(item.title ?: "") }
        Translator.translate(item.title ?: "") { title.value = it }
        Text(title.value, style = view.titleStyle)
        // Nulls and empty strings are dropped before joining, so a description "May 3" with an
        // empty link gives "May 3" alone. The line is skipped when both are missing.
        val byline = listOfNotNull(item.description, item.link).filter { it.isNotEmpty() }.joinToString(" · ")
        if (byline.isNotEmpty()) {
            Text(byline, Modifier.padding(top = 6.dp), style = view.smallTextStyle)
        }
        if (item.pages.isNotEmpty()) {
            FlowRowLayout.render(Modifier.padding(top = 10.dp), Alignment.Start, 10f, 10f) {
                for (category in item.pages) {
                    // A chip shows the category's title, else its name, else nothing. Padding
                    // comes after the background and click, so the rounded fill (20 percent
                    // corners) and the tap area both cover the padding.
                    Text(
                        category.title ?: category.name ?: "",
                        Modifier
                            .background(ThemeColors.secondaryBackgroundColor, RoundedCornerShape(20))
                            .clickable(onClick = PageDetailLinkClick(view, category))
                            .padding(15.dp, 5.dp),
                        color = ThemeColors.textPrimary,
                        style = view.labelStyle
                    )
                }
            }
        }
    }
}
