/*
 * Shows a page title as a line of text inside a full-width column, padded by the detail view's
 * compose padding values. The title starts in remembered state. The translator helper may replace
 * it through TextChangeHandler, which writes into that state and so recomposes the Text. The
 * horizontal alignment and text alignment are passed in.
 */
package app.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import app.translation.Translator

class PageDetailHeader(
    private val detailView: AMSPageDetailView,
    private val title: String,
    private val alignment: Alignment.Horizontal,
    private val headingLevel: TextAlign
) {
    @Composable
    fun Content() {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(
                    detailView.composeStartPadding.dp, detailView.composeTopPadding.dp,
                    detailView.composeEndPadding.dp, detailView.composeBottomPadding.dp
                )
        ) {
            // Seeded once with the first title and not reset if a later title arrives; after that,
            // only the callback writes it.
            val titleState = remember { mutableStateOf(title) }
            // Keyed on the state, so the handler is rebuilt only when the state object itself
            // changes.
            val onTextChange = remember(titleState) { TextChangeHandler(titleState) }
            // The helper reports the text to show through the callback
            Translator.translate(title, onTextChange)
            // Reads the state value, so every write from the callback redraws this text with the
            // detail view's title style.
            Text(
                titleState.value,
                Modifier.wrapContentWidth().align(alignment),
                textAlign = headingLevel,
                style = detailView.titleStyle
            )
        }
    }
}
