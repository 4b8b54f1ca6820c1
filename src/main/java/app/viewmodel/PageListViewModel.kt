package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listener.PagesListener
import app.paging.PagesPagingSource
import app.repository.CachedRepository
import app.result.Result
import com.obvomex.wordpress.network.models.pagesData.PagesData

/**
 * Site pages of the pages screen: a paged list read with apiUrl, params and listener as they are
 * when each paging source is built, and the whole-list result.
 */
class PageListViewModel(val repository: CachedRepository) : ViewModel() {

    /**
     * This must be set before the first page loads; the paging factory reads it, and lateinit
     * throws if it is unset.
     */
    lateinit var listener: PagesListener
    var apiUrl = ""
    var params = HashMap<String, Any>()
    val pagesData = MutableLiveData<Result<PagesData>>()

    /**
     * cachedIn keeps loaded pages for collectors within viewModelScope. New apiUrl or params apply
     * only when a new paging source is built.
     */
    val pagesFlow = Pager(PagingConfig(pageSize = 20)) {
        PagesPagingSource(repository, apiUrl, params, listener)
    }.flow.cachedIn(viewModelScope)
}
