/*
 * Holds a paged list of MyApp items from MyAppsRepository and a LiveData slot for the logout
 * result; performLogout delegates to performLogoutCoroutine.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.common.LogoutListener
import app.myapps.MyApp
import app.paging.AllAppsPagingSource
import app.repository.MyAppsRepository
import app.result.Result
import com.obvomex.wordpress.network.models.adminLogout.EmptyClass
import kotlinx.coroutines.flow.Flow

class LogoutViewModel(
    val repository : MyAppsRepository
): ViewModel() {
    /**
     * Must be assigned before mainPodItems is first collected, because the paging source factory
     * reads it then; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var listener: LogoutListener
    var authToken = ""
    val logoutResult = MutableLiveData<Result<EmptyClass?>>()

    /**
     * The factory runs each time a new paging source is needed, so each source gets the authToken
     * current at that moment, not the value at construction.
     */
    val mainPodItems: Flow<PagingData<MyApp>> =
        Pager(
            PagingConfig(20),
            pagingSourceFactory = { AllAppsPagingSource(repository,authToken,listener) }
        ).flow
            .cachedIn(viewModelScope)

    suspend fun performLogout() = performLogoutCoroutine()
}
