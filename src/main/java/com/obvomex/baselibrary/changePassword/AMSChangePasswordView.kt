/*
 * Builds a change-password screen as an Android RelativeLayout that inflates a layout holding a
 * title bar, a ComposeView and a no-internet image, along with a Compose form composable. The
 * constructor resolves theme colors once into public var fields and sets the screen background,
 * and ChangePasswordContent reads those fields whenever it composes. The form keeps the old, new
 * and confirm password text, along with per-field error and visibility flags, in remembered
 * Compose state. Typing clears that field's error, and tapping the save box checks all three
 * fields at once, calling the model's listener only when none fails. Labels and messages come from
 * ChangePasswordState, error and button text pass through Translator, and showContent switches
 * between the form and the no-internet image.
 */
package com.obvomex.baselibrary.changePassword

import app.theme.ThemeMode
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.ui.res.painterResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.translation.Translator
import changepassword.ChangePasswordState
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import app.theme.AxiformaFonts as AppFonts
import app.theme.inputFont
import app.theme.textFont
import theme.AppTheme
import app.theme.BrushFactory
import app.theme.ThemeColors

/**
 * The two-argument constructor taking a Context and an AttributeSet is the one the layout inflater
 * calls when this class is named in an XML layout.
 */
class AMSChangePasswordView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    /**
     * Button fill as a Brush, built by BrushFactory from the color model that
     * ThemeColors.themedColorModel returns for the two base colors and the app's button background
     * model. It is a var, so it can be reassigned, and the save box reads its current value on
     * each composition.
     */
    var btnBackgroundColor: Brush = BrushFactory.fromColorModel(
        ThemeColors.themedColorModel(
            ThemeColors.White,
            ThemeColors.Black,
            AppTheme.buttonBackgroundColorModel()
        )
    )
    /**
     * The safe-call chain passes null to resolveColor when the button text model or its color list
     * is null. Otherwise only the first color of that list is used.
     */
    var btnTextColor: Color = ThemeColors.resolveColor(
        ThemeColors.InkBlack,
        ThemeColors.White,
        AppTheme.buttonTextColorModel?.colors?.get(0)
    )
    /**
     * Text color shared by all three inputs, resolved with null as the third argument.
     */
    var primaryColor: Color =
        ThemeColors.resolveColor(ThemeColors.White, ThemeColors.Black, null)
    /**
     * This field and backgroundColor are chosen from ThemeColors.themeMode once, when the view is
     * constructed. A later mode change does not update them unless they are reassigned.
     */
    var borderColor: Color =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkBorderColor else ThemeColors.lightBorderColor
    var backgroundColor: Color =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkBackground else ThemeColors.lightBackground

    /**
     * All three child references are assigned in init right after inflation. titleBar and
     * composeView are public, while ivNoInternet is private and its visibility is changed only by
     * showContent.
     */
    lateinit var titleBar: AMSTitleBar
    lateinit var composeView: ComposeView
    private lateinit var ivNoInternet: ImageView

    init {
        // Lets the platform apply system window insets as padding on this view.
        fitsSystemWindows = true
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true as attachToRoot adds the layout's children directly under this
        // RelativeLayout, which is why the findViewById calls on this view below can find them.
        inflater.inflate(R.layout.ams_new_review, this, true)

        titleBar = findViewById(R.id.ams_title_bar)
        composeView = findViewById(R.id.compose_view)
        ivNoInternet = findViewById(R.id.iv_no_internet)

        // The Compose Color is converted to an ARGB int because the View setBackgroundColor API
        // takes an int.
        setBackgroundColor(ThemeColors.getScreenBackgroundColor().toArgb())
        ivNoInternet.setImageResource(ThemeColors.noInternetImage())
    }

    /**
     * Renders the three fields and the save button for one state object. All form state is
     * remembered in this composition, so it survives recomposition but starts empty again if the
     * composable leaves and re-enters composition.
     */
    @Composable
    fun ChangePasswordContent(model: ChangePasswordState) {
        // Form states
        val oldPassword = remember { mutableStateOf("") }
        val newPassword = remember { mutableStateOf("") }
        val confirmPassword = remember { mutableStateOf("") }
        // Error flags start false, so no message shows before the first save tap. Each field's
        // onValueChange sets its own flag back to false as soon as the user types.
        val oldPasswordError = remember { mutableStateOf(false) }
        val newPasswordError = remember { mutableStateOf(false) }
        val confirmPasswordError = remember { mutableStateOf(false) }

        Column(modifier = Modifier.background(backgroundColor)) {
            // Each field has its own visibility flag; false masks the text with
            // PasswordVisualTransformation. The eye icon appears only while the field holds text.
            val oldPasswordVisible = remember { mutableStateOf(false) }
            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)) {
                // The field's own outline colors are set to transparent below, so the visible
                // frame is the 1dp border with 5dp corners applied through the modifier.
                OutlinedTextField(
                    value = oldPassword.value,
                    onValueChange = {
                        oldPassword.value = it
                        oldPasswordError.value = false
                    },
                    modifier = (
                        Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(5.dp))
                    ).align(Alignment.CenterVertically),
                    textStyle = TextStyle(
                        color = primaryColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.inputFont
                    ),
                    label = { Text(text = model.oldPasswordLabel) },
                    placeholder = { Text(text = "Old password") },
                    trailingIcon = {
                        if (oldPassword.value.isNotEmpty()) {
                            // The icon shows ic_password_show while the text is visible and
                            // ic_password_hide while it is masked; each tap flips the flag and
                            // recomposes the field.
                            IconButton(onClick = { oldPasswordVisible.value = !oldPasswordVisible.value }) {
                                Icon(
                                    painter = painterResource(if (oldPasswordVisible.value) R.drawable.ic_password_show else R.drawable.ic_password_hide),
                                    contentDescription = "visibility icon"
                                )
                            }
                        }
                    },
                    visualTransformation = if (oldPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = ThemeColors.getCursorColor(),
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1),
                        unfocusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }
            // This block is shown only while the flag is set. Its remembered text starts as the
            // model's untranslated message and is replaced when Translator calls back.
            if (oldPasswordError.value) {
                // Because this state is remembered inside the if block, hiding the error discards
                // it, and the next time the error shows it starts again from the raw message.
                var oldPasswordErrorText by remember { mutableStateOf(model.oldPasswordError) }
                // The callback supplies the text that is shown
                Translator.translate(model.oldPasswordError) { oldPasswordErrorText = it }
                Text(
                    text = oldPasswordErrorText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 0.dp),
                    color = Color.Red,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.textFont
                )
            }

            val newPasswordVisible = remember { mutableStateOf(false) }
            // The first row uses 20dp top padding and the later rows use 10dp; every row uses 16dp
            // side padding.
            Row(modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)) {
                OutlinedTextField(
                    value = newPassword.value,
                    onValueChange = {
                        newPassword.value = it
                        newPasswordError.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(5.dp)),
                    textStyle = TextStyle(
                        color = primaryColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.inputFont
                    ),
                    label = { Text(text = model.newPasswordLabel) },
                    placeholder = { Text(text = "New password") },
                    trailingIcon = {
                        if (newPassword.value.isNotEmpty()) {
                            IconButton(onClick = { newPasswordVisible.value = !newPasswordVisible.value }) {
                                Icon(
                                    painter = painterResource(if (newPasswordVisible.value) R.drawable.ic_password_show else R.drawable.ic_password_hide),
                                    contentDescription = "visibility icon"
                                )
                            }
                        }
                    },
                    visualTransformation = if (newPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = ThemeColors.getCursorColor(),
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1),
                        unfocusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }
            // Holds the text for the new-password error. It stays empty until a save tap copies
            // model.newPasswordError into it, in the same click handler that sets the flag, so
            // both are set by the next composition.
            val newPasswordMessage = remember { mutableStateOf("") }
            if (newPasswordError.value) {
                // The initial text is whatever newPasswordMessage holds when this error block
                // first composes, which after a save tap is the model's message.
                var newPasswordErrorText by remember { mutableStateOf(newPasswordMessage.value) }
                // translate runs again on every recomposition of this block, and each callback
                // overwrites the shown text with its result.
                Translator.translate(newPasswordMessage.value) { newPasswordErrorText = it }
                Text(
                    text = newPasswordErrorText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 0.dp),
                    color = Color.Red,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.textFont
                )
            }

            // The confirm field repeats the same toggle pattern with its own flag. Its colors also
            // set the disabled border to transparent.
            val confirmPasswordVisible = remember { mutableStateOf(false) }
            Row(modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)) {
                OutlinedTextField(
                    value = confirmPassword.value,
                    onValueChange = {
                        confirmPassword.value = it
                        confirmPasswordError.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(5.dp)),
                    textStyle = TextStyle(
                        color = primaryColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.textFont
                    ),
                    label = { Text(text = model.reenterPasswordLabel) },
                    placeholder = { Text(text = "Confirm password") },
                    trailingIcon = {
                        if (confirmPassword.value.isNotEmpty()) {
                            IconButton(onClick = { confirmPasswordVisible.value = !confirmPasswordVisible.value }) {
                                Icon(
                                    painter = painterResource(if (confirmPasswordVisible.value) R.drawable.ic_password_show else R.drawable.ic_password_hide),
                                    contentDescription = "visibility icon"
                                )
                            }
                        }
                    },
                    visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = ThemeColors.getCursorColor(),
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent,
                        disabledBorderColor = Color.Transparent,
                        focusedLabelColor = colorResource(R.color.grey_1),
                        unfocusedLabelColor = colorResource(R.color.grey_1)
                    )
                )
            }
            // Follows the same pattern as newPasswordMessage, but is filled with
            // model.passwordMismatchError on each save tap.
            val confirmPasswordMessage = remember { mutableStateOf("") }
            if (confirmPasswordError.value) {
                var confirmPasswordErrorText by remember { mutableStateOf(confirmPasswordMessage.value) }
                Translator.translate(confirmPasswordMessage.value) { confirmPasswordErrorText = it }
                Text(
                    text = confirmPasswordErrorText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 0.dp),
                    color = Color.Red,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.textFont
                )
            }

            // Button text takes btnTextColor as it was read during this composition.
            val buttonTextStyle = TextStyle(
                color = btnTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.textFont
            )
            // The save control is a clickable Box with a 6dp rounded background and a gray 1dp
            // border, not a Material Button.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(btnBackgroundColor, RoundedCornerShape(6.dp))
                    .border(1.dp, Color.Gray, RoundedCornerShape(6.dp))
                    .clickable {
                        // Each tap recomputes every flag, so a field corrected since the last tap
                        // loses its error. No check stops the others: old and new must be
                        // non-empty, and confirm must equal new.
                        oldPasswordError.value = oldPassword.value.isEmpty()
                        newPasswordError.value = newPassword.value.isEmpty()
                        newPasswordMessage.value = model.newPasswordError
                        // Equality is checked even when both are empty. With new and confirm both
                        // empty, this flag is false but newPasswordError is true, so nothing is
                        // submitted. With new "abc1" and confirm "abc2", only this flag is set.
                        confirmPasswordError.value = confirmPassword.value != newPassword.value
                        confirmPasswordMessage.value = model.passwordMismatchError
                        // The listener is called only when all three flags are false. If
                        // model.listener is null, the safe call skips submission without any
                        // visible change.
                        if (!oldPasswordError.value && !newPasswordError.value && !confirmPasswordError.value) {
                            model.listener?.submitPasswords(oldPassword.value, newPassword.value, newPassword.value)
                        }
                    }
                    .clip(RoundedCornerShape(6.dp))
            ) {
                // The button label starts as model.saveLabel and is replaced by the text the
                // Translator callback delivers.
                var buttonText by remember { mutableStateOf(model.saveLabel) }
                Translator.translate(model.saveLabel) { buttonText = it }
                Text(
                    text = buttonText,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    style = buttonTextStyle
                )
            }
        }
    }

    /**
     * After each call exactly one of the two views is visible: true shows composeView and hides
     * the image, false does the reverse. GONE also removes the hidden view from layout, not just
     * from drawing.
     */
    fun showContent(showContent: Boolean) {
        if (showContent) {
            composeView.visibility = VISIBLE
            ivNoInternet.visibility = GONE
        } else {
            composeView.visibility = GONE
            ivNoInternet.visibility = VISIBLE
        }
    }
}
