package menu

/** The sub menu's name for the menu list listener. */
typealias ItemSelectionListener = app.ui2.MenuItemListener
