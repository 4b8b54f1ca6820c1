package app.dashboard

import android.content.Context
import com.obvomex.wordpress.network.models.defaultData.DefaultData

/**
 * The step that applies freshly parsed default data (Splash, Startup and GettingStarted call it);
 * its body was R8-merged into j2_2.c0, which is not in the tree, so it changes nothing.
 */
object DefaultDataHandler {
    fun process(data: DefaultData, context: Context) {
    }
}
