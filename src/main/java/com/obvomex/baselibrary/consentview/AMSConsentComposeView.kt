/*
 * Shows a full-screen consent prompt, built in Compose, inside a ComposeView taken from an
 * inflated layout. bindConsent stores the ConsentData and sets the ComposeView's content to
 * ConsentScreen. ConsentScreen turns the data's color codes and alphas into theme-aware colors,
 * places a title, a description and two buttons, and routes taps to whatever ConsentListener is
 * stored at that moment. Because the click lambdas read the listener field when tapped,
 * setConsentListener may be called before or after bindConsent.
 */
package com.obvomex.baselibrary.consentview

import app.theme.ThemeMode
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.obvomex.wordpress.R
import consent.ConsentData
import consent.ConsentListener
import app.model.ColorItem
import theme.AppTheme
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import ui.buttonEffect
import utils.resolveText

class AMSConsentComposeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Read only inside the click handlers, so it may stay null, and a tap then does nothing.
     */
    private var consentListener: ConsentListener? = null
    /**
     * Written by bindConsent before setContent; ConsentScreen reads the title and description from
     * here rather than from its data parameter.
     */
    private var consentData: ConsentData? = null
    private var composeView: ComposeView? = null

    // Initialization block
    init {
        fitsSystemWindows = true
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).also {
            it.inflate(R.layout.ams_common_layout, this, true)
        }
        // The ComposeView that bindConsent fills; findViewById returns null if the layout lacks
        // cv_main, and the safe call in bindConsent then skips drawing.
        composeView = findViewById(R.id.cv_main)
    }

    // Draws the consent content over the themed background
    @Composable
    fun ConsentScreen(data: ConsentData) {
        // Fresh ColorItems are filled from the data's code and alpha pairs so that
        // ThemeColors.resolveColor can turn each pair, together with two theme colors, into a
        // Compose color.
        val buttonTextColorItem = ColorItem()
        val buttonColorItem = ColorItem()
        val titleColorItem = ColorItem()
        val descriptionColorItem = ColorItem()
        val declineTextColorItem = ColorItem()

        // Where the content column sits on screen
        val contentAlignment = when (data.position) {
            "bottom" -> Alignment.BottomCenter
            "center" -> Alignment.Center
            "up" -> Alignment.TopCenter
            "down" -> Alignment.BottomCenter
            else -> Alignment.Center
        }

        buttonTextColorItem.colorCode = data.buttonTextColor
        buttonTextColorItem.alpha = data.buttonTextAlpha
        buttonColorItem.colorCode = data.buttonColor
        buttonColorItem.alpha = data.buttonAlpha
        titleColorItem.colorCode = data.titleColor
        titleColorItem.alpha = data.titleAlpha
        descriptionColorItem.colorCode = data.descriptionColor
        descriptionColorItem.alpha = data.descriptionAlpha
        val acceptText = data.acceptText
        val declineText = data.declineText
        // The decline label reuses the description's color code but always at full alpha, ignoring
        // descriptionAlpha.
        declineTextColorItem.colorCode = data.descriptionColor
        declineTextColorItem.alpha = 1.0f
        val backgroundImage = data.backgroundImage

        val acceptTextColor = ThemeColors.resolveColor(
            ThemeColors.darkBackground,
            ThemeColors.lightBackground,
            buttonTextColorItem
        )
        val acceptButtonColor = ThemeColors.resolveColor(
            ThemeColors.lightBackground,
            ThemeColors.lightPrimaryText,
            buttonColorItem
        )
        val titleColor = ThemeColors.resolveColor(
            ThemeColors.lightBackground,
            ThemeColors.lightPrimaryText,
            titleColorItem
        )
        val descriptionColor = ThemeColors.resolveColor(
            ThemeColors.darkSecondaryText,
            ThemeColors.lightSecondaryText,
            descriptionColorItem
        )
        // The backdrop follows only themeMode: DARK picks the dark background, and every other
        // mode the light one.
        val background = if (ThemeColors.themeMode == ThemeMode.DARK) {
            ThemeColors.darkBackground
        } else {
            ThemeColors.lightBackground
        }
        val declineTextColor = ThemeColors.resolveColor(
            ThemeColors.darkSecondaryText,
            ThemeColors.lightSecondaryText,
            declineTextColorItem
        )
        // Built from the accept button's color item but with the secondary-text theme colors; it
        // is later drawn at 0.1 alpha as a tinted decline button.
        val declineButtonColor = ThemeColors.resolveColor(
            ThemeColors.darkSecondaryText,
            ThemeColors.lightSecondaryText,
            buttonColorItem
        )

        Box(modifier = Modifier.fillMaxSize().background(background)) {
            // The background image is drawn only in LIGHT mode, cropped to fill the box behind the
            // content; in other modes the plain background shows.
            if (ThemeColors.themeMode == ThemeMode.LIGHT) {
                Image(
                    painter = rememberAsyncImagePainter(backgroundImage),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )
            }

            // Alignment comes from data.position: "bottom" and "down" go to the bottom, "up" to
            // the top, and anything else, null included, to the center, with 70dp kept clear above
            // and below.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(contentAlignment)
                    .padding(horizontal = 0.dp, vertical = 70.dp)
            ) {
                // Starts from the raw title and is overwritten when resolveText hands a string to
                // its callback, which recomposes the Text; if consentData is null the starting
                // text is the word null, since toString on a null reference gives that.
                val title = remember { mutableStateOf(consentData?.title.toString()) }
                resolveText(consentData?.title.toString()) { title.value = it }
                Text(
                    text = title.value,
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    color = titleColor,
                    textAlign = TextAlign.Center,
                    style = titleStyle
                )

                val description = remember { mutableStateOf(consentData?.description.toString()) }
                resolveText(consentData?.description.toString()) { description.value = it }
                Text(
                    text = description.value,
                    modifier = Modifier
                        .padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 20.dp)
                        .fillMaxWidth(),
                    color = descriptionColor,
                    textAlign = TextAlign.Center,
                    style = subtitleStyle
                )

                // Because padding precedes clickable and background, only the inset rounded area
                // is tappable and colored; a tap calls onAccept on the current listener.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 20.dp, end = 24.dp, bottom = 0.dp)
                        .buttonEffect()
                        .clickable { consentListener?.onAccept() }
                        .background(acceptButtonColor, RoundedCornerShape(6.dp))
                ) {
                    val accept = remember { mutableStateOf(acceptText) }
                    resolveText(acceptText) { accept.value = it }
                    Text(
                        text = accept.value,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 13.dp, end = 0.dp, bottom = 13.dp)
                            .align(Alignment.Center),
                        color = acceptTextColor,
                        style = bodyStyle
                    )
                }

                // Same layout as the accept button, filled with the decline color at 0.1 alpha; a
                // tap calls onDecline.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 0.dp)
                        .buttonEffect()
                        .background(declineButtonColor.copy(alpha = 0.1f), RoundedCornerShape(6.dp))
                        .clickable { consentListener?.onDecline() }
                ) {
                    val decline = remember { mutableStateOf(declineText) }
                    resolveText(declineText) { decline.value = it }
                    Text(
                        text = decline.value,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 13.dp, end = 0.dp, bottom = 13.dp)
                            .align(Alignment.Center),
                        color = declineTextColor,
                        style = subtitleStyle
                    )
                }
            }
        }
    }

    // Method to bind consent data
    fun bindConsent(consent: ConsentData) {
        // The field must be set before setContent, because ConsentScreen reads the title and
        // description from it, not from its argument; calling again replaces the whole content
        // with the new data.
        this.consentData = consent
        composeView?.setContent {
            ConsentScreen(consent)
        }
    }

    // Method to set consent listener
    fun setConsentListener(amsListener: ConsentListener) {
        // Replaces any earlier listener; buttons already on screen use the new one, because the
        // handlers read the field when fired.
        this.consentListener = amsListener
    }

    // Define styles using TextStyle
    private val titleStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AxiformaFonts.Axiforma
    )

    /**
     * These styles are initialised after the init block runs, which works because they are only
     * read during composition, and composition can only start once bindConsent is called on a
     * constructed view.
     */
    private val subtitleStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AxiformaFonts.Axiforma
    )

    private val bodyStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AxiformaFonts.Axiforma
    )
}
