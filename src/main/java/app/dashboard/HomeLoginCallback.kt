/*
 * Passes the login result to the wrapped callback, then refreshes the dashboard's recent products,
 * but only after a successful login.
 */
package app.dashboard

class HomeLoginCallback(
    private val callback: (Boolean) -> Unit,
    private val homeFragment: DashboardFragment
) : (Boolean) -> Unit {
    override fun invoke(isLogin: Boolean) {
        callback(isLogin)

        if (isLogin) {
            homeFragment.recentProductsViewModel.refresh("HomeFragment")
        }
    }
}
