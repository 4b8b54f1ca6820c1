/*
 * Binds one review row: it looks up the row's views, colors them from the product detail
 * fragment's theme colors, then fills in the name, verified label, rating, date and review text.
 * The name, date and text are set immediately and are also passed to Translator along with a
 * TranslatedTextSetter. That setter replaces the view's text with whatever string Translator hands
 * it.
 */
package app.dashboard

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.util.ViewUtils
import app.translation.Translator
import app.utility.Utils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.reviews.ReviewDataItem
import com.google.android.material.card.MaterialCardView

internal class ReviewItemBinder(
    private val reviewScreen: ProductDetailFragment
) : Function4<Int, ReviewDataItem, List<*>, View, Unit> {
    override fun invoke(
        position: Int,
        item: ReviewDataItem,
        data: List<*>,
        view: View
    ) {
        // requireViewById throws if the row layout lacks any of these ids, so the layout and these
        // lookups must stay in step.
        val cvReview = view.requireViewById<MaterialCardView>(R.id.cv_review)
        val tvName = view.requireViewById<TextView>(R.id.tv_name)
        val tvVerified = view.requireViewById<TextView>(R.id.tv_verified)
        val rbReviews = view.requireViewById<RatingBar>(R.id.rb_reviews)
        val tvDate = view.requireViewById<TextView>(R.id.tv_review_date)
        val tvDescription = view.requireViewById<TextView>(R.id.tv_description)
        val tvNumberOfReviews = view.requireViewById<TextView>(R.id.tv_number_of_reviews)
        
        val screen = reviewScreen
        tvName.setTextColor(screen.colorText.toArgb())
        tvVerified.setTextColor(screen.borderColor.toArgb())
        tvDate.setTextColor(screen.borderColor.toArgb())
        tvDescription.setTextColor(screen.colorText.toArgb())
        tvNumberOfReviews.setTextColor(screen.colorSecondaryText.toArgb())
        
        cvReview.setBackgroundColor(screen.colorBackground.toArgb())
        cvReview.setStrokeColor(screen.accentColor.toArgb())
        
        tvName.setText(item.reviewer)
        Translator.translate(item.reviewer, TranslatedTextSetter(tvName))
        
        // Only the exact status "approved" shows the verified label.
        val isApproved = item.status == "approved"
        ViewUtils.setVisible(tvVerified, isApproved)
        
        rbReviews.setRating(item.rating)
        
        val reviewDate = item.date_created
        // The date_format from the default data is run through convertPhpDateFormat before the
        // review date is formatted.
        val formattedDate = Utils.formatDate(
            value = reviewDate,
            dateFormat = Utils.convertPhpDateFormat(screen.defaultData.date_format)
        )
        tvDate.setText(formattedDate)
        Translator.translate(formattedDate, TranslatedTextSetter(tvDate))
        
        val rawReview = item.review
        // The number-of-reviews view shows the item's own rating, formatted with the "%.1f"
        // pattern.
        val ratingStr = ViewUtils.formatNumber(item.rating.toString(), "%.1f").toString()
        tvNumberOfReviews.setText(ratingStr)
        
        // Opening and closing paragraph tags are removed as plain strings before the HTML-to-text
        // conversion.
        val cleanReview = rawReview.replace("<p>", "").replace(
            "</p>",
            ""
        )
        
        // Only the first line is shown: "good\nvery" becomes "good". A review without a newline is
        // shown in full.
        if (cleanReview.contains("\n", false)) {
            val index = cleanReview.indexOf("\n")
            val cleanText = cleanReview.substring(0, index)
            tvDescription.setText(ViewUtils.htmlToText(cleanText))
            Translator.translate(ViewUtils.htmlToText(cleanText), TranslatedTextSetter(tvDescription))
        } else {
            tvDescription.setText(ViewUtils.htmlToText(cleanReview))
            Translator.translate(ViewUtils.htmlToText(cleanReview), TranslatedTextSetter(tvDescription))
        }
    }
}
