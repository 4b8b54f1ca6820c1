package app.ui3

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Sets the given text as the hint of the title bar's search field. */
class TitleBarHintSetter(val titleBar: AMSTitleBar) : (String) -> Unit {
    /**
     * A title bar with no search field ignores the call.
     */
    override fun invoke(translationValue: String) {
        titleBar.searchEditText?.setHint(translationValue)
    }
}
