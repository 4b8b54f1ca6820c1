package com.obvomex.baselibrary.settings

/** Taps on the view-based settings screen that its click handlers hand on. */
interface AMSSettingViewListener {
    /**
     * Neither callback passes an argument, so the implementer must know which view was tapped.
     */
    fun onSettingViewClick()
    fun onSettingsClicked()
}
