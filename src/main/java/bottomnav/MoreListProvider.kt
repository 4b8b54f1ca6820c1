package bottomnav

import bottommenu.BottomMenuConfig
import bottommenu.BottomMenuData

/** Hands the "More" screen its items (those past the bar's fifth slot) and how to draw them. */
interface MoreListProvider {
    var moreList: List<BottomMenuData>

    /**
     * Null makes the More screen use its defaults: one column, circles, no tint.
     */
    fun getMoreBottomBar(): BottomMenuConfig?
}
