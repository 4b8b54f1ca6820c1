package app.rewards

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** What the redeem form asks of its screen: the value of typed points, and the entered points to redeem. */
interface PointsInputListener {
    fun getPointsDiscountText(points: String): String

    /**
     * The entered points arrive as text, and the screen parses them.
     */
    fun onPointsEntered(string: String)

    fun onBackButtonClicked(leftButtonType: AMSTitleBar.LeftButton)

    fun onPointsInputCleared()
}
