/*
 * Hides the host's progress bar once the refresh state is NotLoading or Error. Nothing here makes
 * the bar visible again.
 */
package app.myapps

import android.view.View
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates

internal class ProgressVisibilityLambda(private val host: AMSMyAppsView) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        if (loadStates.refresh != LoadState.Loading) {
            host.progressBar.visibility = View.GONE
        }
    }
}
