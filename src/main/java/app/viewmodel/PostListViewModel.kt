/*
 * Builds three paged post streams of 20 items per page, each cached in viewModelScope so loaded
 * pages survive configuration changes and are shared among collectors. The first uses
 * PostPagingSource; the second and third use PostComposePagingSource with the listener and extras,
 * but as separate Pagers they keep separate caches.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.callbacks.ListStateCallbacks
import app.paging.PostComposePagingSource
import app.paging.PostPagingSource
import app.repository.PostListRepository

class PostListViewModel(private val repository: PostListRepository) : ViewModel() {

    /**
     * Each factory reads query, params, listener, loadOnStart and extras when it creates a source,
     * so changes apply from the next refresh or invalidation.
     */
    var query = ""
    var params = HashMap<String, Any>()
    /**
     * Must be assigned before state2 or state3 creates its first source, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ListStateCallbacks
    var extras = HashMap<String, Any>()
    var loadOnStart = true

    val state = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            PostPagingSource(
                repository,
                query,
                params
            )
        }
    )
        .flow
        .cachedIn(viewModelScope)

    val state2 = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            PostComposePagingSource(
                repository,
                query,
                params,
                listener,
                loadOnStart,
                extras
            )
        }
    )
        .flow
        .cachedIn(viewModelScope)

    val state3 = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            PostComposePagingSource(
                repository,
                query,
                params,
                listener,
                loadOnStart,
                extras)
        }
    )
        .flow
        .cachedIn(viewModelScope)


}
