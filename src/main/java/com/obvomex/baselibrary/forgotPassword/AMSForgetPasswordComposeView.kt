/*
 * Runs a forgot-password form inside an inflated RelativeLayout, exposing the inflated ComposeView
 * as composeView. RenderContent derives every colour from the ForgotStyle and ThemeColors, shows
 * the raw style strings first and replaces them as Translator callbacks arrive, then lays out the
 * background, close button and form. The typed email lives only in remembered Compose state and is
 * checked against Android's email pattern when the button is tapped. Both the close and submit
 * taps go through the listener set by setListener, so they do nothing until a listener has been
 * set.
 */
package com.obvomex.baselibrary.forgotPassword

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.BrushFactory
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.translation.Translator
import app.ui.ForgotPasswordCallbacks
import app.ui.ForgotStyle
import coil.compose.rememberAsyncImagePainter
import com.obvomex.wordpress.R

/**
 * The forgot-password form in a ComposeView: title, description, email field and continue button
 * over the login background. A valid email goes to the listener's onEmailSubmit, the close button
 * to onCancel.
 */
class AMSForgetPasswordComposeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Nullable because findViewById returns null when the inflated layout has no composeViewMain.
     */
    var composeView: ComposeView? = null
    /**
     * Stays null until setListener is called, and every tap handler uses ?. on it, so taps before
     * then are dropped.
     */
    private var listener: ForgotPasswordCallbacks? = null

    init {
        // attachToRoot is true, so the layout's views become children of this view, and the
        // following findViewById can only find them after this call.
        LayoutInflater.from(context).inflate(R.layout.ams_compose_view, this, true)
        composeView = findViewById(R.id.composeViewMain)
    }

    fun setListener(listener: ForgotPasswordCallbacks) {
        this.listener = listener
    }

    @Composable
    fun RenderContent(style: ForgotStyle) {
        val primaryText = ThemeColors.resolveColor(ThemeColors.White, ThemeColors.Black, style.primaryTextColor)
        val secondaryText = ThemeColors.resolveColor(ThemeColors.Neutral100, ThemeColors.Neutral50, style.secondaryTextColor)
        // The border uses the same neutral pair as the secondary text but takes the style's
        // secondaryColor instead of secondaryTextColor, so the two can differ.
        val fieldBorder = ThemeColors.resolveColor(ThemeColors.Neutral100, ThemeColors.Neutral50, style.secondaryColor)
        val buttonTextColor = ThemeColors.resolveColor(ThemeColors.darkBackground, ThemeColors.White, style.buttonTextColor)
        val buttonBrush = BrushFactory.fromColorModel(ThemeColors.themedColorModel(ThemeColors.White, ThemeColors.Black, style.buttonColor))
        // Each text starts as the untranslated style string so the form is never blank, and
        // remember has no key, so a different style passed later does not reset these values.
        var title by remember { mutableStateOf(style.title.orEmpty()) }
        var description by remember { mutableStateOf(style.description.orEmpty()) }
        var buttonText by remember { mutableStateOf(style.buttonText.orEmpty()) }
        var emailLabel by remember { mutableStateOf(style.emailLabel.orEmpty()) }
        // These calls run on every recomposition of RenderContent, and each callback overwrites
        // its state, which recomposes the text that reads it.
        Translator.translate(style.title.orEmpty()) { title = it }
        Translator.translate(style.description.orEmpty()) { description = it }
        Translator.translate(style.buttonText.orEmpty()) { buttonText = it }
        Translator.translate(style.emailLabel.orEmpty()) { emailLabel = it }
        // Remembered, so typed text survives recomposition but starts empty again whenever
        // RenderContent re-enters composition.
        var email by remember { mutableStateOf("") }
        // For example, "up" pins the form to the top, "down" and "bottom" pin it to the bottom,
        // and any other value, such as "center", centres it.
        val formAlignment = when (style.screenLayout) {
            "up" -> Alignment.TopCenter
            "down", "bottom" -> Alignment.BottomCenter
            else -> Alignment.Center
        }
        // Box children draw in order, so the background image and dim layer come first and the
        // close button and form sit on top of them.
        Box(modifier = Modifier.fillMaxSize().background(ThemeColors.bodyBackgroundColor)) {
            // The login background shows only in the light appearance, under its opacity colour.
            if (ThemeColors.themeMode == ThemeMode.LIGHT) {
                Image(
                    painter = rememberAsyncImagePainter(style.backgroundUrl),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // A null opacityColor skips the dim layer, leaving the image undimmed.
                style.opacityColor?.let { Box(modifier = Modifier.fillMaxSize().background(with(ThemeColors) { it.toColor() })) }
            }
            // The padding comes before the background, so the 60dp and 24dp offsets fall outside
            // the tinted circle and outside the tap target.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 60.dp, end = 24.dp)
                    .background(primaryText.copy(alpha = 0.1f), CircleShape)
                    .clip(CircleShape)
                    .clickable { listener?.onCancel() }
            ) {
                // A 32dp box with 8dp padding on each side leaves a 16dp icon.
                Image(
                    painter = painterResource(R.drawable.ic_cancel),
                    contentDescription = "",
                    modifier = Modifier.size(32.dp).padding(8.dp),
                    colorFilter = ColorFilter.tint(secondaryText)
                )
            }
            // The 110dp top padding keeps the form below the close button even when the form is
            // aligned to the top: the button ends at 60 + 32 = 92dp.
            Column(modifier = Modifier.fillMaxWidth().align(formAlignment).padding(start = 24.dp, top = 110.dp, end = 24.dp, bottom = 44.dp)) {
                Text(text = title, color = primaryText, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(text = description, color = secondaryText, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp, bottom = 24.dp))
                // The indicator colours are transparent, so the only outline is the 1dp rounded
                // border drawn by the modifier.
                TextField(
                    value = email,
                    onValueChange = { email = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, fieldBorder, RoundedCornerShape(6.dp))
                        .clip(RoundedCornerShape(6.dp)),
                    label = { Text(text = emailLabel, color = secondaryText) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = primaryText,
                        backgroundColor = Color.Transparent,
                        cursorColor = ThemeColors.primary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp)
                        .background(buttonBrush, RoundedCornerShape(6.dp))
                        .clickable {
                            // An empty or malformed email stays on the form without calling back.
                            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) listener?.onEmailSubmit(email)
                        }
                ) {
                    // The vertical padding of 15dp on the text sets the button's height, and
                    // fillMaxWidth with centred alignment centres the label across the full
                    // button.
                    Text(
                        text = buttonText,
                        color = buttonTextColor,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 15.dp)
                    )
                }
            }
        }
    }
}
