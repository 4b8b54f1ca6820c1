/*
 * Plain mutable holder with no logic of its own: every field is a public var, and all are nullable
 * and start null except isDefaultLayout, which starts false.
 */
package app.login.ui

import android.graphics.Bitmap
import app.model.ColorModel
import app.model.ColorItem
import app.theme.UiUtils.VerticalPosition

/**
 * Settings of the login screen that the host fills in through initLoginUi: texts, images, colours
 * and which parts show. A null flag leaves the view's default.
 */
class LoginUiState {
    /**
     * The background can be given here as a decoded bitmap or as a string in bgImg; this class
     * sets no rule between the two.
     */
    var bgBitmap: Bitmap? = null
    var bgImg: String? = null
    var logoImg: String? = null
    var logoTxt: String? = null
    /**
     * The button background is a ColorModel, while the other colour fields use ColorItem.
     */
    var btnBgColor: ColorModel? = null
    var btnTxtColor: ColorItem? = null
    var btnTxt: String? = null
    var forgotPswTxt: String? = null
    var emailHint: String? = null
    var requiredTxt: String? = null
    var requiredComponentTxt: String? = null
    var emailErrorTxt: String? = null
    var emailValidErrorTxt: String? = null
    var passwordErrorTxt: String? = null
    var helperInfoTxt: String? = null
    var termsLinkTxt: String? = null
    var privacyLinkTxt: String? = null
    var signUpText: String? = null
    /**
     * The font size is held as a string, not a number.
     */
    var textFontSize: String? = null
    var fontFamily: String? = null
    var overlayColor: ColorItem? = null
    var primaryColor: ColorItem? = null
    var primaryTextColor: ColorItem? = null
    var secondaryColor: ColorItem? = null
    var secondaryTextColor: ColorItem? = null
    var textColor: ColorItem? = null
    var layoutType: VerticalPosition? = null
    /**
     * The social icon colour is a raw Int rather than a ColorItem.
     */
    var socialIconsColor: Int? = null
    var shouldShowFb: Boolean? = null
    var shouldShowGoogle: Boolean? = null
    var isStackIconsClicked: Boolean? = null
    var isEnableLoginWithEmail: Boolean? = null
    var isEnableSocialLogin: Boolean? = null
    var mTermsLinkLayout: Boolean? = null
    var isTermsUrlAvailable: Boolean? = null
    var isGuestMode: Boolean? = null
    /**
     * This is the only non-null field, so it has no unset state and reads false until assigned.
     */
    var isDefaultLayout: Boolean = false
}
