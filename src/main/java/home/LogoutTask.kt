package home

import app.network.ServiceLocator
import app.repository.MyAppsRepository
import app.result.ApiInterface
import app.result.AppConfig
import com.obvomex.wordpress.ui.activities.HomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Logs the builder preview out of the app-builder account as HomeActivity leaves for the apps list. */
class LogoutTask(
    private val activity: HomeActivity,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each run builds a new repository against the admin API; the cast throws ClassCastException
     * if ServiceLocator returns another type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        MyAppsRepository(ServiceLocator.create(AppConfig.adminApiUrl) as ApiInterface).performLogout()
    }
}
