package floatingchat

import app.model.ColorItem
import app.model.ColorModel

/** The floating chat button: its icon URL, background, icon colour and whether the icon is black. */
class FloatingChatValue {
    var value: String? = null
    var backgroundColor: ColorModel? = null
    var iconColor: ColorItem? = null
    /**
     * Defaults to false, so the icon is not black unless set.
     */
    var isDarkIcon: Boolean = false
}
