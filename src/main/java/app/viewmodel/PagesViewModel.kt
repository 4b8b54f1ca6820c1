/*
 * Serves paged custom pages from CustomPageRepository, plus two one-shot loads, a category list
 * and pages data, each published through its own LiveData. query, params and extraParams feed both
 * the pager and loadPages.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listener.PagesListener
import app.paging.CustomPagePagingSource
import app.repository.BlogCategoriesCoroutine
import app.repository.CustomPageRepository
import app.result.Result
import com.obvomex.wordpress.network.models.customApi.pages.CustomPageList
import com.obvomex.wordpress.network.models.pagesData.PagesData
import java.util.HashMap
import kotlinx.coroutines.launch

class PagesViewModel(
    val repository: CustomPageRepository
) : ViewModel()
{
    lateinit var listener: PagesListener
    val pageListResult = MutableLiveData<Result<CustomPageList?>>()
    val pagesResult = MutableLiveData<Result<PagesData?>>()
    var query = ""
    val params = HashMap<String, Any>()
    var extraParams = HashMap<String, Any>()
    /**
     * The factory lambda runs only when a paging source is needed, so listener must be set before
     * uiState is collected. query, params and extraParams are read at that moment, so a reassigned
     * extraParams reaches later sources.
     */
    val uiState = Pager(PagingConfig(pageSize = 20)){
        CustomPagePagingSource(repository,query,params,listener=listener,extraParams)
    }.flow.cachedIn(viewModelScope)

    fun getCategories(url: String) {
        // Runs on the main dispatcher, so the Result can be assigned through value directly.
        viewModelScope.launch { pageListResult.value = repository.safeApiCall { BlogCategoriesCoroutine(repository, url)() } }
    }

    /**
     * Assigns through value, so the caller must resume on the main thread, for example inside
     * viewModelScope.
     */
    suspend fun loadPages() {
        pagesResult.value = repository.getPages(query, params, extraParams)
    }
}
