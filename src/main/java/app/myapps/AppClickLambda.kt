/*
 * Forwards a clicked app to the host's listener and does nothing when no listener is set.
 */
package app.myapps

import com.obvomex.baselibrary.myapp.AMSMyAppsView

internal class AppClickLambda(private val host: AMSMyAppsView) : (MyApp) -> Unit {
    override fun invoke(app: MyApp) {
        host.listener?.onAppClicked(app)
    }
}
