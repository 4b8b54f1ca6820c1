/*
 * Backs the review screens with a paged review stream of 20 items per page, cached in
 * viewModelScope, plus LiveData for rating and submission results. Both submit methods go through
 * ReviewSubmitLoader, which writes submitReviewResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.dashboard.DefaultDataHandler
import app.paging.ReviewsPagingSource
import app.repository.SearchRepository
import app.result.Result
import com.obvomex.wordpress.network.models.reviewRating.ReviewRatingData
import com.obvomex.wordpress.network.models.submitReview.SubmitReviewData
import kotlinx.coroutines.launch

class ReviewsViewModel(val repository: SearchRepository) : ViewModel() {
    /**
     * Read when a ReviewsPagingSource is created, so new values apply only after the paging source
     * is refreshed or invalidated.
     */
    var reviewText = ""
    var reviewParams = HashMap<String, Any>()

    val reviewState = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            ReviewsPagingSource(
                repository,
                reviewText,
                reviewParams
            )
        }
    )
        .flow
        .cachedIn(viewModelScope)

    val reviewRatingResult = MutableLiveData<Result<ReviewRatingData>>()
    val submitReviewResult = MutableLiveData<Result<SubmitReviewData>>()

    fun fetchReviewRatings(url: String, params: HashMap<String, Int>) {
        viewModelScope.launch { ReviewsRatingLoader(this@ReviewsViewModel, url, params) }
    }

    @Suppress("UNCHECKED_CAST")
    fun postProductReview(endpoint: String, body: HashMap<String, Any?>) {
        // The cast is unchecked and erased at runtime, so null values in body reach the loader
        // unchanged.
        viewModelScope.launch { ReviewSubmitLoader(this@ReviewsViewModel, endpoint, body as HashMap<String, Any>).load() }
    }

    /** Posts the write-review form's request to the review endpoint of the default data. */
    fun submitProductReview(params: HashMap<String, Any>) {
        // If the default data or any link down to apiUrl is null, the method returns without a
        // request and submitReviewResult keeps its old value.
        val endpoint = DefaultDataHandler.defaultData?.api_version_info?.api_ams_wc_post_product_reviews?.apiUrl ?: return
        viewModelScope.launch { ReviewSubmitLoader(this@ReviewsViewModel, endpoint, params).load() }
    }

}
