package app.product.ui

import androidx.compose.runtime.MutableState
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

/**
 * Sets the loading state and invokes listener.onReload if not already loading.
 */
class PostListRetryAction(
    private val view: AMSPostListComposeView,
    private val loadingState: MutableState<Boolean>
) : () -> Unit {
    /**
     * The flag is set before the check, so a tap during an in-flight load only updates the UI
     * state.
     */
    override fun invoke() {
        loadingState.value = true
        if (!view.loading) {
            view.listener?.onReload()
        }
    }
}
