/*
 * Forwards each input value to the rewards fragment's showErrorMessage.
 */
package app.dashboard

internal class InputChangeHandler(
    private val owner: RedeemRewardsFragment
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        owner.showErrorMessage(value)
    }
}
