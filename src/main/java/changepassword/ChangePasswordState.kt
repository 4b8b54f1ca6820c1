package changepassword

/** The change-password form's texts and rules, and the screen that takes its submit. */
class ChangePasswordState {
    /**
     * Null until a screen attaches; title-bar taps are dropped while it is null.
     */
    var listener: ChangePasswordListener? = null
    var title: String = ""
    var oldPasswordLabel: String = ""
    var oldPasswordError: String = ""
    var newPasswordLabel: String = ""
    var newPasswordError: String = ""
    var invalidLengthError: String = ""
    var oldNewSameError: String = ""
    var reenterPasswordLabel: String = ""
    var reenterPasswordError: String = ""
    var passwordMismatchError: String = ""
    var saveLabel: String = ""
    /**
     * 0 by default, so a length check against it passes for any password.
     */
    var minPasswordLength: Int = 0
}
