package app.dashboard

import app.theme.FlagViewModel
import app.utility.Utils
import com.obvomex.wordpress.ui.activities.HomeActivity
import fragments.OfflineFragment

/** Shows the offline screen over the home shell when the view model's showError turns true. */
class NetworkErrorPresenter(activity: HomeActivity, viewModel: FlagViewModel) {
    init {
        viewModel.showError.observe(activity) { show ->
            if (show == true && !Utils.isOfflineActivity(activity)) {
                activity.clearFragments()
                activity.showFragment(OfflineFragment(), true)
            }
        }
    }
}
