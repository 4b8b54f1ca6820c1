package textinput

import android.widget.EditText

/** A password field with a show/hide toggle: its EditText and the refresh of the toggle's icon. */
interface PasswordFieldHolder {
    /**
     * May be null, so the toggle has to cope with a missing field.
     */
    val passwordEditText: EditText?
    fun updateToggleIcon()
}
