package app.login.ui

import android.graphics.Bitmap
import app.common.ColorModel
import app.common.ColorItem
import app.layout.LayoutOptions

/**
 * Mutable screen state. Strings start empty and most flags start false.
 */
class LoginUiState {
    var navigation: LayoutOptions.VerticalPosition? = null
    var title: String = ""
    var logo: Bitmap? = null
    var subtitle: String = ""
    /**
     * emailField starts as a default ColorItem, while confirmField and passwordField start null,
     * so readers must null-check those two.
     */
    var emailField: ColorItem? = ColorItem()
    var hintText: String = ""
    var loading: Boolean = false
    var footerText: String = ""
    var actionText: String = ""
    var socialButton: ColorModel? = null
    var socialLabel: String = ""
    var loggedIn: Boolean = false
    var enabled: Boolean = false
    var rememberMe: Boolean = true
    var buttonLabel: String = ""
    var forgotLabel: String = ""
    var signupLabel: String = ""
    var emailHint: String = ""
    var showPassword: Boolean = false
    var userName: String = ""
    var password: String = ""
    /**
     * Both validity flags start true, so no error is shown before any input.
     */
    var emailValid: Boolean = true
    var passwordValid: Boolean = true
    var errorMessage: String = ""
    var attempts: Int = 0
    var visible: Boolean = false

    var confirmField: ColorItem? = null

    var passwordField: ColorItem? = null

    var verified: Boolean = false
}
