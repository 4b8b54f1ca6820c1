/*
 * Passes every combined paging load-state update unchanged to the host's handleLoadStates.
 */
package app.myapps

import com.obvomex.baselibrary.myapp.AMSMyAppsView
import androidx.paging.CombinedLoadStates

internal class LoadStateLambda(private val host: AMSMyAppsView) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        host.handleLoadStates(loadStates)
    }
}
