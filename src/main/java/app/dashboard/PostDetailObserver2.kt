package app.dashboard

import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponse
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponseItem

/** Shows a custom-API item on the detail screen the way a fetched post is shown. */
class PostDetailObserver2(private val fragment: PageDetailFragment) : Observer<Result<PostDetailResponseItem?>> {
    override fun onChanged(value: Result<PostDetailResponseItem?>) {
        // Wraps the single item in a one-element PostDetailResponse so PostDetailObserver's
        // handling applies. A null item gives an empty list, and a failure passes through
        // unchanged.
        val result: Result<PostDetailResponse> = when (value) {
            is Result.Success -> Result.Success(PostDetailResponse().apply { value.value?.let { add(it) } })
            is Result.Failure -> value
        }
        PostDetailObserver(fragment).onChanged(result)
    }
}
