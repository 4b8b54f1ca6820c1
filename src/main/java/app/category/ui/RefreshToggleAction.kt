/*
 * Refresh handler that, unlike NetworkRefreshAction, runs whatever showRefresh holds and uses
 * NetworkUtils.isConnected. When connected, it reloads and notifies the listener. When offline, it
 * clears the view and shows the error status even if items exist.
 */
package app.category.ui

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import network.NetworkUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

class RefreshToggleAction(
    private val view: AMSCategoryComposeView,
    private val loadingState: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        loadingState.value = true

        val context = view.appContext!!
        if (NetworkUtils.isConnected(context)) {
            // A null categoryValue skips the reload, but the listener is still notified.
            view.categoryValue?.let { categoryValue ->
                view.loadCategories(
                    categoryValue
                )
            }
            view.pageListener?.onRefreshRequested()
        } else {
            view.resetContent()
            view.mainView?.setContent(composableLambdaInstance(-44418984, true, DefaultCategoryContent(view)))
        }

        loadingState.value = false
    }
}
