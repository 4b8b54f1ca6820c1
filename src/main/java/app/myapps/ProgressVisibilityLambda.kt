package app.myapps

import android.view.View
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import o4.k0_2
import o4.p_2

/**
 * Hides the progress bar whenever the load state is anything other than k0_2.b_2.b.
 */
internal class ProgressVisibilityLambda(private val host: AMSMyAppsView) : (p_2) -> Unit {
    override fun invoke(loadStates: p_2) {
        // The bar is only hidden here, never shown again.
        if (loadStates.a != k0_2.b_2.b) {
            host.progressBar.visibility = View.GONE
        }
    }
}
