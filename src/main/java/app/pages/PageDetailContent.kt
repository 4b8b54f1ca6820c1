/*
 * Draws a page's tags as a wrapped row of hashtag chips inside the detail view's paddings. Each
 * chip keeps its text in remembered state that starts from the tag name. That state is handed to a
 * TextChangeHandler, which is passed to Translator.translate, so a result delivered through the
 * handler can replace the text. The chip background follows the theme's dark or light mode, and a
 * tap is routed through PageDetailLinkClick with the view and the tag.
 */
package app.pages

import app.theme.ThemeMode
import androidx.compose.ui.Modifier
import app.model.PageInfo
import app.translation.Translator
import theme.AppTheme
import app.ui.FlowRowLayout
import app.theme.ThemeColors
import app.theme.primaryTextColor
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import java.util.ArrayList
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextOverflow

class PageDetailContent(val view: AMSPageDetailView, val tags: ArrayList<PageInfo>) {

    @Composable
    operator fun invoke() {
            val companion = Modifier
            val zero = 0f
            val modifier = companion.padding(zero.dp, zero.dp, zero.dp, view.composeBottomPadding.dp)
            // column layout holding the tag row
            Column(modifier) {
            val alignment = Alignment.Start
            val spacing = 10f
            FlowRowLayout.render(
                companion.padding(view.composeStartPadding.dp, view.composeTopPadding.dp, view.composeEndPadding.dp, zero.dp),
                alignment, spacing, spacing
            ) {
                        for (tag in tags) {
                            // A null name is formatted as an empty string.
                            val tagText: String = tag.name ?: ""
                            // The state is remembered by its call position in the loop, so its
                            // first value, the untranslated name, is kept across recompositions.
                            // The handler is rebuilt only when that state object changes.
                            val titleState = remember { mutableStateOf(tagText) }
                            val onTitle = remember(titleState) { TextChangeHandler(titleState) }
                            Translator.translate(tagText, onTitle)
                            // This is the label the user sees. A tag named news shows #news until
                            // the state receives other text, such as a translation.
                            val tagTextHashTag = "#" + titleState.value
                            val textColor = ThemeColors.primaryTextColor()
                            Text(
                                tagTextHashTag,
                                (
                                    (
                                            Modifier
                                        ).background(if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkBackground else ThemeColors.lightBackground, RoundedCornerShape(20)).padding(15f.dp, 5f.dp)
                                ).clickable(onClick = PageDetailLinkClick(view, tag)),
                                textColor, overflow = TextOverflow.Ellipsis, style = view.labelStyle
                            )
                        }
            }
            }
    }
}
