/*
 * Exposes two API results as LiveData. customApiData is public and filled by the
 * getCustomApiDataCoroutine extension, while loadPostDetails loads post details into a private
 * field exposed only as read-only LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ApiRepository
import app.result.Result
import com.obvomex.wordpress.network.models.customApi.webview.CustomApiWebview
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class WebViewModel @Inject constructor(val repository: ApiRepository) : ViewModel() {

    val customApiData = MutableLiveData<Result<CustomApiWebview>>()

    private val _postDetailResult = MutableLiveData<Result<PostDetailResponse>>()

    // exposed live data
    fun getPostDetailResult(): LiveData<Result<PostDetailResponse>> = _postDetailResult

    // call suspend API
    fun loadPostDetails(baseUrl: String, queryParams: HashMap<String, Any>) {
        // Each call launches its own coroutine, cancelled when the view model is cleared.
        // Overlapping calls do not cancel each other, so the one finishing last sets the value.
        viewModelScope.launch {
            _postDetailResult.value =
                repository.getPostDetailSuspend(
                    baseUrl,
                    queryParams
                )
        }
    }
}
