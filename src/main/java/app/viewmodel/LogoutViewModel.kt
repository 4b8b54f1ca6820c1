package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.paging.AllAppsPagingSource
import app.repository.MyAppsRepository
import app.result.Result
import com.obvomex.wordpress.network.models.adminLogout.EmptyClass
import kotlinx.coroutines.flow.Flow

class LogoutViewModel(
    val repository : MyAppsRepository
): ViewModel() {
    lateinit var listener: LogoutListener
    var authToken = ""
    val logoutResult = MutableLiveData<Result<EmptyClass?>>()

    /**
     * Each paging source reads authToken and listener when it is created, so set both before
     * collection, or the lateinit listener throws.
     */
    val uiState: Flow<PagingData<Any>> =
        Pager(
            PagingConfig(),
            pagingSourceFactory = { AllAppsPagingSource(repository,authToken,listener) }
        ).flow
            .cachedIn(viewModelScope)
}
