package app.dashboard

import android.content.Context
import com.obvomex.wordpress.network.models.defaultData.DefaultData

/**
 * The step that applies freshly parsed default data (StartupFragment and GettingStartedFragment
 * reach it as j2_2.c0) and keeps it for the screens that read it (j2_2.e).
 */
object DefaultDataHandler {
    @JvmField
    var defaultData: DefaultData? = null

    fun process(data: DefaultData, context: Context) {
        defaultData = data
    }
}
