/*
 * Hosts a Compose login form inside a RelativeLayout. The constructor inflates a layout that holds
 * a ComposeView, initLoginUi builds a LoginUiState, and bindContent hands renderContent to that
 * ComposeView. Each time renderContent runs, it reads the state and the view's plain mutable
 * fields: email, password, emailEnabled, passwordMode, the two error flags and resetEmail. Because
 * those fields are not Compose state, any code that changes them calls bindContent again to have
 * them drawn. The form works in two steps, first an e-mail field and then a read-only e-mail with
 * a password field, and its main button checks connectivity and input before calling the
 * LoginCallbacks listener.
 */
package com.obvomex.baselibrary.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Typography
import androidx.compose.material.icons.Icons
import theme.AppTheme
import logging.AppLogger
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.obvomex.wordpress.R
import app.translation.Translator
import android.graphics.Color as AndroidColor
import app.login.ui.LoginCallbacks
import app.login.ui.LoginUiState
import loginkit.SocialButtonStyle
import loginkit.SocialLoginType
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.theme.BrushFactory

/**
 * The two-argument constructor is the one that layout inflation uses. The host configures the form
 * through public fields and initLoginUi, and registers callbacks through listener or setListener.
 */
class AMSLoginComposeView(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    /**
     * The screen configuration read throughout renderContent; it is null until initLoginUi or the
     * host sets it. While it is null, every `!= false` check passes (close button, e-mail form)
     * and every `== true` check fails, so the 'or' divider and the social buttons are skipped and
     * the layout falls back to a top-aligned form.
     */
    var amsLoginValue:LoginUiState? =null
    @JvmField
    var listener: LoginCallbacks? = null
    /**
     * True on the second step. The e-mail is then shown read-only with a cancel icon and the
     * password field appears. The cancel icon sets it back to false; the submit click never sets
     * it to true, so entering the second step is up to the host.
     */
    var emailEnabled: Boolean = false
    /**
     * Selects the password-step wording and outcome. The password label uses requiredComponentTxt
     * instead of requiredTxt, the forgot-password link is hidden, the terms row is shown, and a
     * valid submit calls onCredentialsSubmit rather than onSocialLogin.
     */
    var passwordMode: Boolean = false
    /**
     * Set by the submit click when the e-mail is empty or fails the address pattern. It is only
     * read while drawing, so the message appears once bindContent re-runs renderContent.
     */
    private var usernameError: Boolean = false
    /**
     * Set when the second step is submitted with an empty password. Every online submit clears it
     * together with usernameError before checking again.
     */
    private var passwordError: Boolean = false
    /**
     * Mirrors the e-mail field. The submit check reads this field rather than the Compose state,
     * and typed text reaches it through onValueChange; a value set here from outside is pushed
     * back into the field on the next draw.
     */
    var email: String = ""
    /**
     * Mirrors the password field in the same way. The cancel icon on the read-only e-mail empties
     * both this field and the field's state.
     */
    var password: String = ""
    /**
     * Holds the current validation message, not an address. The submit click clears it and
     * Translator's callback fills it with the translated error text that is shown under the e-mail
     * or password field.
     */
    var resetEmail: String = ""
    /**
     * Default gradient used before any state is bound. renderContent rebuilds it from
     * amsLoginValue.btnBgColor on each run.
     */
    var btnBackgroundColor: Brush =
        BrushFactory.fromColorModel(ThemeColors.themedColorModel(ThemeColors.White, ThemeColors.Black, AppTheme.primaryColorModel))
    /**
     * Initial button text colour, taken from the first entry of the app-wide button colour model.
     * renderContent replaces it with a colour resolved from btnTxtColor.
     */
    var btnTextColor: Color = ThemeColors.resolveColor(
        ThemeColors.darkBackground,
        ThemeColors.White,
        AppTheme.buttonTextColorModel?.colors?.get(0)
    )
    /**
     * Starts from the ThemeColors fallbacks with no model, and renderContent re-resolves it from
     * the state's primaryColor. It colours typed text and the link spans in the terms row.
     */
    var primaryColor: Color = ThemeColors.resolveColor(ThemeColors.White, ThemeColors.Black, null)
    /**
     * Re-resolved from the state's secondaryColor in renderContent. It colours labels, field
     * borders, icons, the divider and the plain parts of the terms text.
     */
    var secondaryColor: Color = ThemeColors.resolveColor(ThemeColors.Neutral100, ThemeColors.Neutral50, null)
    /**
     * This colour and the four after it are chosen once from ThemeColors.themeMode when the view
     * is built. Of the five, renderContent reassigns only loginCloseBackColor, so a later theme
     * change does not reach the others.
     */
    var borderColor: Color =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.Neutral10 else ThemeColors.Neutral700
    var googleTextColor: Color =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.White else ThemeColors.Black
    var googleBackColor: Color =
        if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkBackground else ThemeColors.White
    var loginBackColor: Color =
        if (ThemeColors.themeMode != ThemeMode.DARK) ThemeColors.White else ThemeColors.darkBackground
    /**
     * Drawn at 10% alpha behind the close button. renderContent overwrites it with the first
     * colour of btnBgColor when that colour parses.
     */
    var loginCloseBackColor: Color =
        if (ThemeColors.themeMode != ThemeMode.DARK) ThemeColors.Black else ThemeColors.White
    /**
     * Light, Normal and Medium all point at the same regular font file, so only Bold selects
     * different glyphs.
     */
    val poppinsFamily: FontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Light),
        Font(R.font.axiforma_regular, FontWeight.Normal),
        Font(R.font.axiforma_regular, FontWeight.Medium),
        Font(R.font.axiforma_bold, FontWeight.Bold)
    )
    /**
     * h2 styles the text fields, the forgot link and the 'or' divider, h3 the main button label,
     * and h4 the centred terms line.
     */
    val fontStyle: Typography = Typography(
        h1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = poppinsFamily),
        h2 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = poppinsFamily),
        h3 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = poppinsFamily),
        h4 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = poppinsFamily,
            textAlign = TextAlign.Center
        )
    )

    /**
     * Null until init finds it. bindContent uses `?.`, so a layout without that id leaves the form
     * undrawn instead of throwing.
     */
    private var composeView: ComposeView? = null


    /**
     * Setup runs once per view, and the form stays blank until bindContent gives the ComposeView
     * its content.
     */
    init {
        // Lets the view apply system window insets as padding.
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout, and
        // the returned view is this view itself.
        val view = inflater.inflate(R.layout.ams_compose_view, this, true)
        composeView = view.findViewById(R.id.composeViewMain)

    }

    /**
     * Draws one social login button. Clicks depend on buttonType: GOOGLE calls onGoogleLogin,
     * FACEBOOK calls onLoginClick, and any other type is clickable but calls nothing. With
     * showLabel false only the bordered icon is drawn; with it true, the icon and text sit centred
     * in a full-width bordered column.
     */
    @Composable
    fun SocialButton(
        icon: Int,
        text: String,
        shape: Shape,
        buttonType: SocialLoginType,
        showLabel: Boolean,
        type: SocialButtonStyle
    ) {
        Column {
            // The modifier order matters: clip comes before clickable, so the press ripple is
            // clipped to the button's shape, and the 10 dp vertical padding is outside the
            // clickable area.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 10.dp)
                    .clip(shape)
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        if (buttonType == SocialLoginType.GOOGLE) {
                            listener?.onGoogleLogin()
                        } else if (buttonType == SocialLoginType.FACEBOOK) {
                            listener?.onLoginClick()
                        }
                    }
            ) {
                if (!showLabel) {
                    // Icon-only button; the wide styles get a wider icon area
                    Box(
                        modifier = Modifier
                            .border(1.dp, borderColor, shape)
                            .background(googleBackColor, shape)
                            .clip(shape)
                    ) {
                        val iconHeight = 50.dp
                        // Only RECTANGLE and ROUNDED widen the icon area. For example, CIRCLE or
                        // SQUARE give a 50 by 50 dp box, so a circle clip stays round, while
                        // RECTANGLE gives 98 by 50 dp. The 16 dp padding then shrinks the drawn
                        // icon inside that box.
                        val iconWidth =
                            if (type != SocialButtonStyle.RECTANGLE && type != SocialButtonStyle.ROUNDED) iconHeight else 98.dp
                        Image(
                            painter = painterResource(icon),
                            contentDescription = "",
                            modifier = Modifier
                                .size(iconWidth, iconHeight)
                                .padding(16.dp)
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, borderColor, shape)
                            .background(googleBackColor, shape)
                            .align(Alignment.CenterHorizontally)
                            .clip(shape),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The fixed 20 dp width and 55 dp height set the labelled button's
                            // height; with the default Fit scaling the icon is limited by the 20
                            // dp width.
                            Image(
                                painter = painterResource(icon),
                                contentDescription = "",
                                modifier = Modifier.size(20.dp, 55.dp)
                            )
                            Text(
                                text = text,
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(start = 7.dp)
                                    .align(Alignment.CenterVertically),
                                color = googleTextColor
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Installs renderContent as the ComposeView's content. Calling it again is how this view
     * redraws after its plain fields change. It is called from initLoginUi, from the cancel icon
     * and after each failed validation.
     */
    fun bindContent()
    {
        composeView?.apply {
            setContent {
                renderContent()
            }
        }
    }

    /**
     * Draws the whole screen from amsLoginValue and the view's fields. Each run first recomputes
     * the colours from the state and requests translations of the button, hint and password texts.
     * It then lays out the background image, the optional close button, the form placed by
     * layoutType, the social buttons and finally the terms row.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    @NonSkippableComposable // bindContent's new setContent must reach it: the view itself doesn't change
    fun renderContent(
    ) {
        // Both values take the field contents only when first remembered. The e-mail is also
        // re-synced from email further down whenever email is non-empty.
        var emailText by remember { mutableStateOf(email) }
        val passwordState = remember { mutableStateOf(password) }

        // The colours are recomputed on every run, so a change to the state's colours shows after
        // the next bindContent.
        btnBackgroundColor = BrushFactory.fromColorModel(
            ThemeColors.themedColorModel(ThemeColors.White, ThemeColors.Black, amsLoginValue?.btnBgColor)
        )
        btnTextColor =
            ThemeColors.resolveColor(ThemeColors.darkBackground, ThemeColors.White, amsLoginValue?.btnTxtColor)
        primaryColor = ThemeColors.resolveColor(ThemeColors.White, ThemeColors.Black, amsLoginValue?.primaryColor)
        secondaryColor = ThemeColors.resolveColor(
            ThemeColors.Neutral100,
            ThemeColors.Neutral50,
            amsLoginValue?.secondaryColor
        )
        // The close-button colour changes only when btnBgColor has at least one colour whose code
        // Color.parseColor accepts. A rejected code is caught by runCatching and the current
        // colour is kept, so an earlier override survives a bad value.
        if (amsLoginValue?.btnBgColor?.colors != null) {
            if ((amsLoginValue?.btnBgColor?.colors?.size ?: 0) > 0) {
                // The close button background follows the first colour of the button gradient
                loginCloseBackColor = amsLoginValue?.btnBgColor?.colors?.get(0)?.colorCode
                    ?.let { runCatching { Color(AndroidColor.parseColor(it)) }.getOrNull() }
                    ?: loginCloseBackColor
            }
        }

        // The remembered label starts as the untranslated text (empty if missing), and
        // Translator's callback replaces it; writing the state redraws the button label. The
        // translation is requested on every run of renderContent.
        var buttonText by remember { mutableStateOf(amsLoginValue?.btnTxt ?: "") }
        Translator.translate(amsLoginValue?.btnTxt ?: "") { buttonText = it }

        // A single tint shared by the close icon and the cancel icon so that both follow
        // secondaryColor.
        val tint = ColorFilter.tint(secondaryColor)

        // Same pattern as the button text: show the raw hint first, then the translated one
        // delivered to the callback.
        var emailLabel by remember { mutableStateOf(amsLoginValue?.emailHint ?: "") }
        Translator.translate(amsLoginValue?.emailHint ?: "") { emailLabel = it }

        // The password label text depends on the step: requiredComponentTxt in passwordMode,
        // requiredTxt otherwise, with an empty label when the text is missing. This is a plain
        // local variable that the translation callback assigns, not remembered state.
        var passwordLabel = if (passwordMode) {
            amsLoginValue?.requiredComponentTxt ?: ""
        } else {
            amsLoginValue?.requiredTxt ?: ""
        }
        Translator.translate(passwordLabel) { passwordLabel = it }

        // rememberSaveable keeps the show or hide choice across configuration changes; the
        // password starts hidden.
        var passwordVisible by rememberSaveable { mutableStateOf(false) }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(loginBackColor)
        ) {
            // Top gap for the first element. It drops to 10 dp once the close button takes the
            // top, and also for layout types 1 to 3.
            var topPadding = 60.dp
            // The background image is drawn only in light mode. A bgBitmap, when present, is used
            // instead of the bgImg source; Coil loads whichever one is chosen.
            if (ThemeColors.themeMode == ThemeMode.LIGHT) {
                val backgroundPainter = if (amsLoginValue?.bgBitmap == null) {
                    rememberAsyncImagePainter(amsLoginValue?.bgImg)
                } else {
                    rememberAsyncImagePainter(amsLoginValue?.bgBitmap)
                }
                Image(
                    painter = backgroundPainter,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )
            }

            Column(
                modifier = Modifier.padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 44.dp)
            ) {
                // Shown when isGuestMode is true or unset, including when there is no state at
                // all. Tapping it calls the listener's onForgotClick.
                if (amsLoginValue?.isGuestMode != false) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.End)
                            .padding(top = topPadding, bottom = 10.dp)
                            .background(loginCloseBackColor.copy(alpha = 0.1f), CircleShape)
                            .clip(CircleShape)
                            .clickable { listener?.onForgotClick() }
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_cancel),
                            contentDescription = "",
                            modifier = Modifier
                                .size(32.dp)
                                .padding(top = 10.dp, bottom = 10.dp)
                                .align(Alignment.TopEnd),
                            colorFilter = tint
                        )
                    }
                    // The close button already takes up the top gap, so the first field only needs
                    // 10 dp.
                    topPadding = 10.dp
                }

                // Vertical placement of the form inside the remaining space
                var formAlignment = Alignment.TopCenter
                // Chooses by the enum's position, not its name. Ordinal 1 centres the form, 2 and
                // 3 push it to the bottom, and any other value, or a missing layoutType, keeps it
                // at the top with the current padding. For example, ordinal 2 gives BottomCenter
                // with a 10 dp top gap.
                when (amsLoginValue?.layoutType?.ordinal) {
                    1 -> {
                        formAlignment = Alignment.Center
                        topPadding = 10.dp
                    }
                    2, 3 -> {
                        formAlignment = Alignment.BottomCenter
                        topPadding = 10.dp
                    }
                }

                // weight(1f) gives this box all the height left between the close button and the
                // terms row. That spare height is what lets formAlignment move the form up, to the
                // centre or down.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(formAlignment)
                    ) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            val keyboardController = LocalSoftwareKeyboardController.current
                            // The e-mail form is shown unless isEnableLoginWithEmail is false; a
                            // null value counts as enabled.
                            if (amsLoginValue?.isEnableLoginWithEmail != false) {
                                // Pushes an e-mail set from outside into the field. An empty email
                                // leaves the field's own text as it is.
                                if (email.isNotEmpty()) {
                                    emailText = email
                                }
                                // First step: an editable e-mail field, with its validation
                                // message below it when usernameError is set.
                                if (!emailEnabled) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.CenterHorizontally)
                                            .padding(top = topPadding, bottom = 20.dp)
                                            .border(1.dp, secondaryColor, RoundedCornerShape(6.dp))
                                            .clip(RoundedCornerShape(7.dp))
                                    ) {
                                        Column {
                                            TextField(
                                                value = emailText,
                                                onValueChange = {
                                                    emailText = it
                                                    email = it
                                                },
                                                modifier = Modifier
                                                    .background(Color.Transparent)
                                                    .fillMaxWidth(),
                                                textStyle = fontStyle.h2,
                                                label = { Text(text = emailLabel, color = secondaryColor) },
                                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                                                colors = TextFieldDefaults.textFieldColors(
                                                    textColor = primaryColor,
                                                    disabledTextColor = Color.Transparent,
                                                    backgroundColor = Color.Transparent,
                                                    cursorColor = ThemeColors.primary,
                                                    focusedIndicatorColor = Color.Transparent,
                                                    unfocusedIndicatorColor = Color.Transparent,
                                                    disabledIndicatorColor = Color.Transparent,
                                                    focusedLabelColor = secondaryColor,
                                                    unfocusedLabelColor = secondaryColor,
                                                    disabledLabelColor = secondaryColor,
                                                    errorLabelColor = secondaryColor,
                                                    placeholderColor = secondaryColor
                                                )
                                            )
                                        }
                                    }
                                    // resetEmail already holds the translated message from the
                                    // submit click, so it is shown as is.
                                    if (usernameError) {
                                        Text(
                                            text = resetEmail,
                                            modifier = Modifier.padding(start = 16.dp),
                                            color = MaterialTheme.colors.error,
                                            style = MaterialTheme.typography.caption
                                        )
                                    }
                                }
                                // Second step: the same e-mail shown read-only with a cancel icon,
                                // followed by the password field and its error text.
                                if (emailEnabled) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.CenterHorizontally)
                                            .padding(top = topPadding, bottom = 20.dp)
                                            .border(1.dp, secondaryColor, RoundedCornerShape(6.dp))
                                            .clip(RoundedCornerShape(7.dp))
                                    ) {
                                        Column {
                                            // readOnly blocks typing, so onValueChange is not
                                            // triggered by the user here. Leaving this step goes
                                            // only through the cancel icon, which clears the
                                            // password and rebinds.
                                            TextField(
                                                value = emailText,
                                                onValueChange = {
                                                    emailText = it
                                                    email = it
                                                },
                                                modifier = Modifier
                                                    .background(Color.Transparent)
                                                    .fillMaxWidth(),
                                                readOnly = true,
                                                textStyle = fontStyle.h2,
                                                label = { Text(text = emailLabel, color = secondaryColor) },
                                                trailingIcon = {
                                                    if (emailEnabled) {
                                                        // Goes back to the e-mail step
                                                        IconButton(onClick = {
                                                            passwordState.value = ""
                                                            password = ""
                                                            emailEnabled = false
                                                            bindContent()
                                                        }) {
                                                            Image(
                                                                painter = painterResource(R.drawable.ic_cancel),
                                                                contentDescription = "",
                                                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                                                colorFilter = tint
                                                            )
                                                        }
                                                    }
                                                },
                                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                                                colors = TextFieldDefaults.textFieldColors(
                                                    textColor = primaryColor,
                                                    disabledTextColor = Color.Transparent,
                                                    backgroundColor = Color.Transparent,
                                                    cursorColor = ThemeColors.primary,
                                                    focusedIndicatorColor = Color.Transparent,
                                                    unfocusedIndicatorColor = Color.Transparent,
                                                    disabledIndicatorColor = Color.Transparent,
                                                    focusedLabelColor = secondaryColor,
                                                    unfocusedLabelColor = secondaryColor,
                                                    disabledLabelColor = secondaryColor,
                                                    errorLabelColor = secondaryColor,
                                                    placeholderColor = secondaryColor
                                                )
                                            )
                                        }
                                    }
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.CenterHorizontally)
                                            .padding(top = 10.dp, bottom = 20.dp)
                                            .border(1.dp, secondaryColor, RoundedCornerShape(6.dp))
                                            .clip(RoundedCornerShape(7.dp))
                                    ) {
                                        // Backed by passwordState so the cancel icon can empty the
                                        // field. Each edit also writes the password field that the
                                        // submit check reads.
                                        TextField(
                                            value = passwordState.value,
                                            onValueChange = {
                                                passwordState.value = it
                                                password = it
                                            },
                                            modifier = Modifier
                                                .background(Color.Transparent)
                                                .fillMaxWidth(),
                                            textStyle = fontStyle.h2,
                                            label = { Text(text = passwordLabel, color = secondaryColor) },
                                            trailingIcon = {
                                                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                                                    // The icon shows the current visibility, and the
                                                    // visualTransformation below masks the characters
                                                    // unless passwordVisible is true. Toggling the flag
                                                    // redraws both.
                                                    Icon(
                                                        painter = painterResource(if (passwordVisible) R.drawable.ic_password_show else R.drawable.ic_password_hide),
                                                        contentDescription = "",
                                                        tint = secondaryColor
                                                    )
                                                }
                                            },
                                            visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                            singleLine = true,
                                            colors = TextFieldDefaults.textFieldColors(
                                                textColor = primaryColor,
                                                disabledTextColor = Color.Transparent,
                                                backgroundColor = Color.Transparent,
                                                cursorColor = ThemeColors.primary,
                                                focusedIndicatorColor = Color.Transparent,
                                                unfocusedIndicatorColor = Color.Transparent,
                                                disabledIndicatorColor = Color.Transparent,
                                                focusedLabelColor = secondaryColor,
                                                unfocusedLabelColor = secondaryColor,
                                                disabledLabelColor = secondaryColor,
                                                errorLabelColor = secondaryColor,
                                                placeholderColor = secondaryColor
                                            )
                                        )
                                    }
                                    // Shown only after a failed second-step submit. The remembered
                                    // text starts as resetEmail and is replaced by Translator's
                                    // result, so the message is translated a second time here.
                                    if (passwordError) {
                                        var passwordErrorText by remember { mutableStateOf(resetEmail) }
                                        Translator.translate(resetEmail) { passwordErrorText = it }
                                        Text(
                                            text = passwordErrorText,
                                            modifier = Modifier
                                                .padding(start = 16.dp)
                                                .align(Alignment.Start),
                                            color = MaterialTheme.colors.error,
                                            style = MaterialTheme.typography.caption
                                        )
                                    }
                                }
                                // The forgot-password link appears only on the second step and
                                // outside passwordMode. Tapping it clears focus, which drops the
                                // keyboard, and then calls onSignUpClick. A missing forgotPswTxt
                                // shows the English default.
                                if (emailEnabled && !passwordMode) {
                                    val focusManager = LocalFocusManager.current
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                focusManager.clearFocus()
                                                listener?.onSignUpClick()
                                            }
                                    ) {
                                        Text(
                                            text = amsLoginValue?.forgotPswTxt ?: "Forgot Password",
                                            modifier = Modifier
                                                .wrapContentSize()
                                                .padding(top = 10.dp, bottom = 25.dp)
                                                .align(Alignment.Center),
                                            color = secondaryColor,
                                            style = fontStyle.h2
                                        )
                                    }
                                }
                                // Main button. All submit logic lives in this click handler, and
                                // the button draws the translated buttonText over
                                // btnBackgroundColor.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .align(Alignment.CenterHorizontally)
                                        .background(btnBackgroundColor, RoundedCornerShape(6.dp))
                                        .clickable {
                                            // The device counts as online only when the active
                                            // network reports Wi-Fi or cellular transport. No
                                            // active network, no capabilities, or a network with
                                            // only other transports such as Ethernet all count as
                                            // offline and lead to the toast.
                                            val viewContext = context
                                            val isOnline: Boolean
                                            if (viewContext != null) {
                                                val manager = viewContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                                val activeNetwork = manager.activeNetwork
                                                isOnline = if (activeNetwork != null) {
                                                    val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                                                    networkCapabilities != null &&
                                                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                                                } else {
                                                    false
                                                }
                                            } else {
                                                isOnline = false
                                            }
                                            if (isOnline) {
                                                // Every online submit starts with no error, so input
                                                // that has been corrected loses its earlier message.
                                                resetEmail = ""
                                                usernameError = false
                                                passwordError = false
                                                // The checks run in order and stop at the first
                                                // failure: empty e-mail, then the address pattern,
                                                // then, on the second step, an empty password. Each
                                                // failure sets its flag, stores the translated
                                                // message in resetEmail and rebinds. For example,
                                                // 'abc' on the first step sets usernameError and
                                                // shows emailValidErrorTxt.
                                                if (email.isEmpty()) {
                                                    usernameError = true
                                                    Translator.translate(amsLoginValue?.emailErrorTxt ?: "") { resetEmail = it }
                                                    bindContent()
                                                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                                    usernameError = true
                                                    Translator.translate(amsLoginValue?.emailValidErrorTxt ?: "") { resetEmail = it }
                                                    bindContent()
                                                } else if (emailEnabled) {
                                                    // Second step with a valid e-mail. An empty password
                                                    // fails; otherwise the e-mail and password go to
                                                    // onCredentialsSubmit in passwordMode, or to
                                                    // onSocialLogin outside it.
                                                    if (password.isEmpty()) {
                                                        passwordError = true
                                                        Translator.translate(amsLoginValue?.passwordErrorTxt ?: "") { resetEmail = it }
                                                        bindContent()
                                                    } else if (passwordMode) {
                                                        listener?.onCredentialsSubmit(email, password)
                                                    } else {
                                                        listener?.onSocialLogin(email, password)
                                                    }
                                                } else {
                                                    // First step with a valid e-mail: only the e-mail is
                                                    // handed to onError. The view does not set
                                                    // emailEnabled here, so showing the password step
                                                    // needs the host to set it and call bindContent.
                                                    listener?.onError(email)
                                                }
                                            } else {
                                                // This message is fixed English and does not go
                                                // through Translator.
                                                Toast.makeText(context, "You are offline", Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                ) {
                                    Text(
                                        text = buttonText,
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .padding(top = 15.dp, bottom = 15.dp),
                                        color = btnTextColor,
                                        style = fontStyle.h3
                                    )
                                }
                            }

                            // The 'or' divider appears only when social and e-mail login are both
                            // explicitly true. Unlike the e-mail check above, a null value counts
                            // as off here.
                            if (amsLoginValue?.isEnableSocialLogin == true && amsLoginValue?.isEnableLoginWithEmail == true) {
                                Box(modifier = Modifier.fillMaxWidth()) {
                                    var orText by remember { mutableStateOf("or") }
                                    Translator.translate("or") { orText = it }
                                    Text(
                                        text = orText,
                                        modifier = Modifier
                                            .wrapContentSize()
                                            .padding(top = 26.dp, bottom = 16.dp)
                                            .align(Alignment.Center),
                                        color = secondaryColor,
                                        style = fontStyle.h2
                                    )
                                }
                            }

                            if (amsLoginValue?.isEnableSocialLogin == true) {
                                // SocialButtonStyle.of maps socialIconsColor to a style. When
                                // nothing matches, the style falls back to SQUARE, showLabel
                                // becomes true and the shape is the 6 dp rounded one, so the
                                // buttons become full-width labelled rows. For example, CIRCLE
                                // gives icon-only 50 dp circles and ROUNDED gives icon-only 98 dp
                                // pills.
                                val buttonStyle = SocialButtonStyle.of(amsLoginValue?.socialIconsColor) ?: SocialButtonStyle.SQUARE
                                // Without a configured style the buttons show their label as well
                                val showLabel = SocialButtonStyle.of(amsLoginValue?.socialIconsColor) == null
                                // The when is exhaustive over the enum plus null. SQUARE,
                                // RECTANGLE and the null case share the 6 dp corners; they differ
                                // only in icon width and labels.
                                val shape: Shape = when (SocialButtonStyle.of(amsLoginValue?.socialIconsColor)) {
                                    SocialButtonStyle.CIRCLE -> CircleShape
                                    SocialButtonStyle.SQUARE -> RoundedCornerShape(6.dp)
                                    SocialButtonStyle.ROUNDED -> RoundedCornerShape(30.dp)
                                    SocialButtonStyle.RECTANGLE -> RoundedCornerShape(6.dp)
                                    null -> RoundedCornerShape(6.dp)
                                }
                                AppLogger.log("Base Library", "stackstatus - ${amsLoginValue?.isStackIconsClicked}")
                                // Stacked mode puts the buttons in a centred column and always
                                // shows their labels, whatever the style. Otherwise they sit side
                                // by side in a centred row and follow showLabel. `!!` makes a null
                                // isStackIconsClicked, shouldShowGoogle or shouldShowFb throw a
                                // NullPointerException.
                                if (amsLoginValue?.isStackIconsClicked!!) {
                                    Column(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                                        if (amsLoginValue?.shouldShowGoogle!!) {
                                            SocialButton(
                                                R.drawable.ic_google,
                                                "Google",
                                                shape,
                                                SocialLoginType.GOOGLE,
                                                true,
                                                buttonStyle
                                            )
                                        }
                                        AppLogger.log("Base Library", "is fb enabled - ${amsLoginValue?.shouldShowFb}")
                                        if (amsLoginValue?.shouldShowFb!!) {
                                            SocialButton(
                                                R.drawable.ic_facebook,
                                                "Facebook",
                                                shape,
                                                SocialLoginType.FACEBOOK,
                                                true,
                                                buttonStyle
                                            )
                                        }
                                    }
                                } else {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.CenterHorizontally)
                                    ) {
                                        Row(
                                            modifier = Modifier.align(Alignment.Center),
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            if (amsLoginValue?.shouldShowGoogle!!) {
                                                SocialButton(
                                                    R.drawable.ic_google,
                                                    "Google",
                                                    shape,
                                                    SocialLoginType.GOOGLE,
                                                    showLabel,
                                                    buttonStyle
                                                )
                                            }
                                            AppLogger.log("Base Library", "is fb enabled - ${amsLoginValue?.shouldShowFb}")
                                            if (amsLoginValue?.shouldShowFb!!) {
                                                SocialButton(
                                                    R.drawable.ic_facebook,
                                                    "Facebook",
                                                    shape,
                                                    SocialLoginType.FACEBOOK,
                                                    showLabel,
                                                    buttonStyle
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The terms row appears only in passwordMode and when mTermsLinkLayout is not
                // false. It is placed after the weighted box, so it stays at the bottom of the
                // column.
                if (amsLoginValue?.mTermsLinkLayout != false && passwordMode) {
                    var termsPrefix by remember { mutableStateOf(amsLoginValue?.helperInfoTxt ?: "") }
                    Translator.translate(amsLoginValue?.helperInfoTxt ?: "") { termsPrefix = it }
                    var termsText by remember { mutableStateOf(amsLoginValue?.termsLinkTxt) }
                    Translator.translate(amsLoginValue?.termsLinkTxt ?: "") { termsText = it }
                    var andText by remember { mutableStateOf(amsLoginValue?.logoTxt) }
                    Translator.translate(amsLoginValue?.logoTxt ?: "") { andText = it }
                    var privacyText by remember { mutableStateOf(amsLoginValue?.privacyLinkTxt ?: "") }
                    Translator.translate(amsLoginValue?.privacyLinkTxt ?: "") { privacyText = it }
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // A space is added before termsText, and spaces around andText, so the
                        // four parts read as one sentence. Both link spans carry the same tag and
                        // annotation, so either link leads to the same handler.
                        val termsAnnotated = buildAnnotatedString {
                            withStyle(SpanStyle(color = secondaryColor)) {
                                append(termsPrefix)
                            }
                            pushStringAnnotation(tag = "link", annotation = "link")
                            withStyle(SpanStyle(color = primaryColor, textDecoration = TextDecoration.Underline)) {
                                append(" " + termsText)
                            }
                            pop()
                            withStyle(SpanStyle(color = secondaryColor)) {
                                append(" " + andText + " ")
                            }
                            pushStringAnnotation(tag = "link", annotation = "link")
                            withStyle(SpanStyle(color = primaryColor, textDecoration = TextDecoration.Underline)) {
                                append(privacyText)
                            }
                            pop()
                        }
                        // getStringAnnotations with the offset as both bounds finds a link span
                        // covering the tapped character. Taps on the plain text find nothing and
                        // do nothing, and a tap on either link calls onHomeClick.
                        ClickableText(
                            text = termsAnnotated,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp, bottom = 10.dp)
                                .align(Alignment.BottomCenter),
                            style = fontStyle.h4,
                            onClick = { offset ->
                                termsAnnotated.getStringAnnotations("link", offset, offset).firstOrNull()?.let {
                                    listener?.onHomeClick()
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Equivalent to assigning the listener field directly; it does not redraw, since clicks read
     * the field when they happen.
     */
    fun setListener(listener: LoginCallbacks) {
        this.listener = listener
    }

    /** Fills the screen's settings through [block] and draws the form with them. */
    fun initLoginUi(block: LoginUiState.() -> Unit) {
        // apply runs block on a new LoginUiState, so settings from an earlier call are not carried
        // over. bindContent then draws the form with the new state.
        amsLoginValue = LoginUiState().apply(block)
        bindContent()
    }
}
