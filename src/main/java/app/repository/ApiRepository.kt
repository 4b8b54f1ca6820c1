/*
 * Wraps two network fetches in BaseRepository's safeApiCall, so each returns a Result; the request
 * itself is made by a helper object built from this repository and the URL.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import app.result.Result
import com.obvomex.wordpress.network.models.customApi.webview.CustomApiWebview
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponse

class ApiRepository(val apiInterface: ApiInterface) : BaseRepository(){

    suspend fun getPostDetailSuspend(url: String, params: HashMap<String, Any>): Result<PostDetailResponse> =
        safeApiCall { PostDetailsContinuation(this, url, params).invokeSuspend() }

    /**
     * The webview helper is called directly through its invoke operator rather than an
     * invokeSuspend method.
     */
    suspend fun getCustomApiData(url: String): Result<CustomApiWebview> =
        safeApiCall { WebviewCustomApiDataCall(this, url)() }
}
