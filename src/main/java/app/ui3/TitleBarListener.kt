/*
 * Callbacks that an AMSTitleBar's buttons, title and search field invoke. Every method has an
 * empty default body, so an implementer overrides only the events it handles and the rest do
 * nothing.
 */
package app.ui3

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** Receives the clicks and search input of an AMSTitleBar. */
interface TitleBarListener {
    /**
     * button names the left button that was pressed, for example CLOSE from CrossClickListener.
     */
    fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {}

    fun onProfileClick() {}

    fun onWishClick() {}

    fun onRightButtonClick(button: AMSTitleBar.RightButton) {}

    fun onSearchTextChanged(textValue: String) {}

    fun onTextChanged(textValue: String) {}

    fun onSearchCleared() {}

    fun onActionClick() {}

    fun onTitleClick() {}

    fun onSearchClosed() {}

    fun onSearchClick() {}

    fun submitSearch(textValue: String) {}

    fun onTitleBarOpened() {}

    fun onTitleBarClosed() {}

    fun onHidden() {}

    fun onCrossClick() {}

    fun onHamburgerClick() {}

    fun onRefresh() {}

    fun onRetryClicked() {}

    fun onSearchOpened() {}

    fun onCloseClick() {}
}
