package menu

/** How a menu item is opened from the side menu (no options are read yet). */
class ItemClickOptions
