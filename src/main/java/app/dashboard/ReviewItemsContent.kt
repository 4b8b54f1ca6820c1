/*
 * Renders one review card in a paged lazy list. A card shows the reviewer with a "Verified" badge
 * for approved reviews, stars with the numeric rating, and the creation date in the store's date
 * format. Below these comes the review body, with paragraph tags stripped and HTML converted to
 * plain text. Each visible string lives in remembered state seeded with the source text. The
 * string is also passed to bindText along with a callback that overwrites that state, so the card
 * starts untranslated and recomposes when a translation comes back. Colours and the date format
 * come from the style object.
 */
package app.dashboard

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.reviews.ReviewDataItem
import app.theme.AxiformaFonts.fontFamily as appFontFamily
import app.translation.Translator.translate as bindText
import app.utility.Utils as DateUtils
import utils.RatingBar
import app.dashboard.ReviewsFragment as ReviewsStyle

class ReviewItemsContent(
    private val reviews: LazyPagingItems<ReviewDataItem>,
    private val style: ReviewsStyle
) {
    @Composable
    fun LazyItemScope.ReviewItemsContent(index: Int) {
        Column(
            modifier = Modifier
                .padding(start = 9.dp, top = 0.dp, end = 9.dp, bottom = 9.dp)
                .clip(RoundedCornerShape(5.dp))
                .border(1.dp, style.borderColor, RoundedCornerShape(5.dp))
                .background(style.backgroundColor)
        ) {
            // Reading a LazyPagingItems entry during composition tells paging that this index is
            // in use, which can trigger loading. It returns null for a not-yet-loaded placeholder,
            // and then the card is an empty bordered column.
            val review = reviews[index]
            if (review != null) {
                Row(
                    modifier = Modifier.padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 0.dp)
                ) {
                    // reviewer
                    val reviewer = remember { mutableStateOf(review.reviewer) }
                    // Keying the callback on the state object keeps the same lambda across
                    // recompositions. A translation delivered later still writes into this card's
                    // state.
                    bindText(review.reviewer, remember(reviewer) { { translation: String -> reviewer.value = translation } })
                    Text(
                        text = reviewer.value,
                        color = style.reviewerColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily
                    )

                    // status badge
                    val verified = remember { mutableStateOf("Verified") }
                    bindText("Verified", remember(verified) { { translation: String -> verified.value = translation } })
                    // The badge word is translated for every review but shown only when the status
                    // equals "approved" ignoring case, so "Approved" qualifies. Otherwise the Text
                    // is empty but still takes its 6dp side padding.
                    Text(
                        text = if (review.status.equals("approved", ignoreCase = true))
                            verified.value else "",
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp),
                        color = style.statusColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily
                    )
                }

                // rating
                Row(
                    modifier = Modifier.padding(start = 14.dp, top = 11.3.dp, end = 14.dp, bottom = 0.dp)
                ) {
                    // Stars are drawn from the raw rating, using full, empty and half icons spaced
                    // 1dp apart.
                    RatingBar().RatingStars(
                        rating = review.rating,
                        fullStarIcon = R.drawable.ic_all_reviews_star_full,
                        emptyStarIcon = R.drawable.ic_all_reviews_star_empty,
                        halfStarIcon = R.drawable.ic_star_half,
                        spacing = 1.dp
                    )
                    // The numeric rating beside the stars is its toString() text, which also goes
                    // through translation.
                    val rating = remember { mutableStateOf(review.rating.toString()) }
                    bindText(review.rating.toString(), remember(rating) { { translation: String -> rating.value = translation } })
                    Text(
                        text = rating.value,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp),
                        color = style.ratingColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily
                    )

                    // The weighted spacer takes all the leftover width, pushing the date to the
                    // right edge of the row.
                    Spacer(Modifier.weight(1f))

                    // date
                    val formattedDate = DateUtils.formatDate(
                        review.date_created,
                        DateUtils.convertPhpDateFormat(style.defaultData.date_format)
                    )
                    // The date's PHP-style format string is converted before formatting. The shown
                    // state is seeded only once from that result.
                    val date = remember { mutableStateOf(formattedDate) }
                    bindText(formattedDate, remember(date) { { translation: String -> date.value = translation } })
                    Text(
                        text = date.value,
                        color = style.statusColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily
                    )
                }

                // review text
                Row(
                    modifier = Modifier.padding(start = 14.dp, top = 11.3.dp, end = 14.dp, bottom = 20.dp)
                ) {
                    // Only literal <p> and </p> tags are removed here. Any other markup is left
                    // for Html.fromHtml below. For example, "<p>Great</p>\n" becomes "Great\n".
                    val rawText = review.review
                        .replace("<p>", "")
                        .replace("</p>", "")

                    // drop the trailing line break
                    val cleanText = if (rawText.endsWith("\n")) {
                        // Since the text ends with a newline, lastIndexOf finds that final
                        // character, so exactly one trailing newline is dropped. "Great\n" becomes
                        // "Great", and "a\n\n" becomes "a\n".
                        rawText.substring(0, rawText.lastIndexOf("\n"))
                    } else {
                        rawText
                    }

                    // Html.fromHtml turns the remaining markup and entities into plain text.
                    // Compact mode separates block elements with single line breaks. The same
                    // conversion is repeated for bindText so the seed and the translation source
                    // match.
                    val reviewText = remember {
                        mutableStateOf(Html.fromHtml(cleanText, Html.FROM_HTML_MODE_COMPACT).toString())
                    }
                    bindText(
                        Html.fromHtml(cleanText, Html.FROM_HTML_MODE_COMPACT).toString(),
                        remember(reviewText) { { translation: String -> reviewText.value = translation } }
                    )
                    // The body reuses the reviewer colour, at 12sp against the name's 10sp.
                    Text(
                        text = reviewText.value,
                        color = style.reviewerColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily
                    )
                }
            }
        }
    }
}
