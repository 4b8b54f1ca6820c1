package app.ui

import app.model.ColorItem
import app.model.ColorModel

/**
 * Texts, background and colours of the forgot-password screen, filled by its fragment from the
 * login screen settings.
 */
class ForgotStyle {
    /**
     * Every field is null until the fragment sets it, so readers must allow for any of them
     * missing.
     */
    var title: String? = null
    var description: String? = null
    var buttonText: String? = null
    var emailLabel: String? = null
    var backgroundUrl: String? = null
    var screenLayout: String? = null
    var buttonColor: ColorModel? = null
    var buttonTextColor: ColorItem? = null
    var primaryColor: ColorItem? = null
    var primaryTextColor: ColorItem? = null
    var secondaryColor: ColorItem? = null
    var secondaryTextColor: ColorItem? = null
    var screenTextColor: ColorItem? = null
    var opacityColor: ColorItem? = null
}
