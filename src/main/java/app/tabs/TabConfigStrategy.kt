package app.tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Indicator-only tabs for an image pager: each tab is left without text or icon. */
class TabConfigStrategy(val mode: Int) : TabLayoutMediator.TabConfigurationStrategy {
    /**
     * The empty body leaves every tab blank, so only the indicator shows the position.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
}
