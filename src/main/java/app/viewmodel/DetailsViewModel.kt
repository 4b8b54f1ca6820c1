/*
 * Keeps detail-screen results for pages, posts and single post items, plus a paged stream of
 * related posts. Each fetch launches on viewModelScope and assigns the Result of
 * repository.safeApiCall to its LiveData. The related-post stream reads the mutable related-post
 * fields only when the Pager creates a new paging source. Those fields must therefore be set
 * before the stream is first collected, or before the source is invalidated.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.paging.RelatedPostPagingSource
import app.repository.CustomApiDataContinuation
import app.repository.DetailsRepository
import app.repository.PageDetailsCoroutine
import app.result.Result
import com.obvomex.wordpress.network.models.pageDetailResponse.PageDetailResponse
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponse
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponseItem
import kotlinx.coroutines.launch

/**
 * Holds detail results and a paged related-post stream built from the related-post fields.
 */
class DetailsViewModel(val repository: DetailsRepository) : ViewModel() {

    var relatedPostId: Int = 0
    var relatedPostsUrl: String = ""
    var relatedPostsParams = hashMapOf<String, Any>()
    var showExcerpt = true

    val pageDetails = MutableLiveData<Result<PageDetailResponse>>()
    val postDetails = MutableLiveData<Result<PostDetailResponse>>()
    val postDetailItem = MutableLiveData<Result<PostDetailResponseItem?>>()

    /**
     * cachedIn shares loaded pages among collectors until viewModelScope is cleared, so
     * fetchRelatedPosts returns this one flow on every call. With pageSize 10 and the default
     * initial load of three pages, the first load asks for 30 items and later ones for 10.
     */
    val scope = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = {
            RelatedPostPagingSource(
                repository, relatedPostsUrl, relatedPostsParams, relatedPostId, includeExcerpt = showExcerpt
            )
        }
    ).flow.cachedIn(viewModelScope)

    fun fetchRelatedPosts() = scope

    fun fetchPostDetails(url: String, params: HashMap<String, Any>) {
        viewModelScope.launch {
            postDetailItem.value = repository.safeApiCall { CustomApiDataContinuation(repository, url, params).invokeSuspend() }
        }
    }

    fun fetchBlogPost(url: String, params: HashMap<String, Any>, isLoadNext: Boolean) {
        viewModelScope.launch { postDetailsCoroutine(url, params, isLoadNext) }
    }

    fun fetchPageDetails(url: String, pageId: String, pageTitle: String) {
        viewModelScope.launch {
            pageDetails.value = repository.safeApiCall { PageDetailsCoroutine(repository, url, pageId, pageTitle).execute() }
        }
    }
}
