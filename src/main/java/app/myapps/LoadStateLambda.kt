package app.myapps

import com.obvomex.baselibrary.myapp.AMSMyAppsView
import o4.p_2

/**
 * Passes every load-state update straight to the host for handling.
 */
internal class LoadStateLambda(private val host: AMSMyAppsView) : (p_2) -> Unit {
    override fun invoke(loadStates: p_2) {
        host.handleLoadStates(loadStates)
    }
}
