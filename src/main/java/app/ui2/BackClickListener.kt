package app.ui2

import android.view.View
import app.common.navigateTo
import app.dashboard.CartFragment
import app.dashboard.RedeemRewardsFragment

/** Click on the cart's applied-rewards card (kind 3): opens the redeem rewards screen again. */
class BackClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * target must be a CartFragment, or the cast throws. Every click opens the redeem screen.
     */
    override fun onClick(view: View) {
        (target as CartFragment).navigateTo(RedeemRewardsFragment())
    }
}
