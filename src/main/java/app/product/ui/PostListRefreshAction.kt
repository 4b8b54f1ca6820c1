package app.product.ui

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Sets the loading state and invokes listener.onRetry if not already loading.
 */
class PostListRefreshAction(
    private val view: AMSPostListComposeView,
    private val isLoading: MutableState<Boolean>
) : () -> Unit {
    /**
     * The local loading flag is raised even when the view is already loading, so the UI shows
     * progress without issuing a second retry.
     */
    override fun invoke() {
        isLoading.value = true
        if (!view.loading) {
            view.listener?.onRetry()
        }
    }
}
