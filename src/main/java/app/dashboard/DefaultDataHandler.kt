package app.dashboard

import android.content.Context
import com.obvomex.wordpress.network.models.defaultData.DefaultData

/**
 * The step that applies freshly parsed default data (StartupFragment and GettingStartedFragment
 * reach it as j2_2.c0); its body is not recovered yet, so it changes nothing.
 */
object DefaultDataHandler {
    fun process(data: DefaultData, context: Context) {
    }
}
