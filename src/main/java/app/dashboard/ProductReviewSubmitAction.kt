/*
 * Handles the review submit tap. It reads the rating, name, email and text states and the hidden
 * flags, then hides the keyboard. The fields are validated in a fixed order and only the first
 * failing message is shown. If all checks pass, it shows progress and posts the review body
 * through the fragment's view model to the configured endpoint.
 */
package app.dashboard

import i8.ProductReviewFragment

import android.util.Patterns
import android.view.View
import androidx.compose.runtime.MutableState
import app.helpers.FragmentUtils
import app.viewmodel.ReviewsViewModel
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import kotlin.jvm.internal.Ref

class ProductReviewSubmitAction(
    private val fragment: ProductReviewFragment,
    private val ratingState: MutableState<Int>,
    private val isNameHidden: Ref.BooleanRef,
    private val reviewerNameState: MutableState<String>,
    private val isEmailHidden: Ref.BooleanRef,
    private val reviewerEmailState: MutableState<String>,
    private val reviewTextState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        val rating = ratingState.value
        val nameHidden = isNameHidden.element
        val reviewerName = reviewerNameState.value
        val emailHidden = isEmailHidden.element
        val reviewerEmail = reviewerEmailState.value
        val reviewText = reviewTextState.value
        FragmentUtils.hideKeyboard(fragment)
        // Checks run in order: rating (only when required), review text, name unless hidden, email
        // unless hidden, then email format. Empty text with an empty name shows only the
        // review-text message.
        when {
            fragment.reviewRatingRequired && rating == 0 ->
                FragmentUtils.showMessage(fragment, fragment.requireContext(), fragment.getString(R.string.rating_required))
            reviewText.isEmpty() ->
                FragmentUtils.showMessage(fragment, fragment.requireContext(), fragment.getString(R.string.enter_your_review))
            !nameHidden && reviewerName.isEmpty() ->
                FragmentUtils.showMessage(fragment, fragment.requireContext(), fragment.getString(R.string.review_name_error))
            !emailHidden && reviewerEmail.isEmpty() ->
                FragmentUtils.showMessage(fragment, fragment.requireContext(), fragment.getString(R.string.review_email_error))
            // Reached only with a non-empty email, so this branch flags a malformed address, not a
            // missing one.
            !emailHidden && !Patterns.EMAIL_ADDRESS.matcher(reviewerEmail).matches() ->
                FragmentUtils.showMessage(fragment, fragment.requireContext(), fragment.getString(R.string.valid_email))
            else -> {
                fragment.binding.progressBar.visibility = View.VISIBLE
                val repo = fragment.viewModel
                // The endpoint must be configured; a null anywhere in this chain throws.
                val endpoint = fragment.defaultData.api_version_info?.api_ams_wc_post_product_reviews?.apiUrl!!
                val body = HashMap<String, Any?>()
                body["review"] = reviewText
                // Without a fragment productId, the id of the currently selected product's details
                // is used.
                body["product_id"] = fragment.productId ?: run {
                    val api = ApiData.ApiDataHolder.instance
                    api.getSelectedProductDetails().first.id
                }
                // Email and name are sent even when their fields are hidden, carrying whatever the
                // states hold, possibly empty.
                body["reviewer_email"] = reviewerEmail
                // The rating is sent only when ratings are enabled. If a rating is not required,
                // it may be 0.
                if (fragment.reviewRatingEnabled) {
                    body["rating"] = rating
                }
                body["reviewer"] = reviewerName

                repo.postProductReview(endpoint, body)
            }
        }
    }
}
