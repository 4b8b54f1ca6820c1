/*
 * Forwards the toggle to the wrapped callback first. Only when the value is true does it then call
 * track("HomeFragment") on the recent products view model.
 */
package app.dashboard

internal class FavoriteToggleHandler(
    private val onToggle: Function1<Boolean, Unit>,
    private val fragment: DashboardFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isFavorite: Boolean) {
        onToggle.invoke(isFavorite)
        if (isFavorite) {
            fragment.recentProductsViewModel.track("HomeFragment")
        }
    }
}
