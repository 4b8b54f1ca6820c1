/*
 * Fetches a CustomApiWebview model from the URL fixed at construction through ApiRepository's api
 * interface and the headers it builds.
 */
package app.repository

import com.obvomex.wordpress.network.models.customApi.webview.CustomApiWebview

class WebviewCustomApiDataCall(
    private val repository: ApiRepository,
    private val apiUrl: String
) {

    suspend operator fun invoke(): CustomApiWebview {
        return repository.apiInterface.H(apiUrl,
            repository.buildHeaders()
        )
    }
}
