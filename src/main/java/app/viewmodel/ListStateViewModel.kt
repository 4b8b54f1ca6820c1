/*
 * Exposes a paged search stream from CustomSearchRepository, 20 items per page, cached in
 * viewModelScope so that collectors share it while the view model lives.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.paging.CustomSearchPagingSource
import app.repository.CustomSearchRepository
import java.util.HashMap

class ListStateViewModel(
    val repository: CustomSearchRepository
) : ViewModel() {
    val searchQuery = ""
    /**
     * Every paging source the factory creates gets this same map instance, and searchQuery stays
     * fixed at the empty string.
     */
    val params = HashMap<String,Any>()

    val uiState =
        Pager(
            PagingConfig(pageSize = 20),
            pagingSourceFactory = { CustomSearchPagingSource(repository,searchQuery,params) }
        ).flow
            .cachedIn(viewModelScope)

}
