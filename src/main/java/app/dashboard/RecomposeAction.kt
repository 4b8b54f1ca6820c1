package app.dashboard

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

/**
 * Lets Compose call renderContent again with the flags captured at creation.
 */
class RecomposeAction(
    private val fragment: DashboardFragment,
    private val flags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Re-runs the content with the captured flags, lowest bit forced on
        fragment.renderContent(composer, flags or 1)
    }
}
