package bottomnav

import bottommenu.BottomMenuData

/** Told when an item of the "More" list is picked, with its position in that list. */
interface BottomBarCallbacks {
    /**
     * position is the index in the More list, not in the bar; the first More item is 0.
     */
    fun onBottomBarItemClick(bar: BottomMenuData, position: Int)
}
