package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.paging.RelatedPostPagingSource
import app.repository.DetailsRepository
import app.result.Result
import com.obvomex.wordpress.network.models.pageDetailResponse.PageDetailResponse
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponse
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponseItem

/**
 * Holds detail results and a paged related-post stream built from private query state.
 */
class DetailsViewModel(val repository: DetailsRepository) : ViewModel() {

    private var pageIndex: Int = 0
    private var searchQuery: String = ""
    private var queryParams = hashMapOf<String, Any>()
    private var autoRefresh = true

    val pageDetails = MutableLiveData<Result<PageDetailResponse>>()
    val postDetails = MutableLiveData<Result<PostDetailResponse>>()
    val postDetailItem = MutableLiveData<Result<PostDetailResponseItem>>()

    /**
     * The factory reads the fields each time a new paging source is created, so later changes
     * apply only after invalidation.
     */
    val scope = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = {
            RelatedPostPagingSource(
                repository, searchQuery, queryParams, pageIndex, autoRefresh = autoRefresh
            )
        }
    ).flow.cachedIn(viewModelScope)

}
