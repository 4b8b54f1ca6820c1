/*
 * Shows a full-screen Compose screen while an ML Kit translation model is downloaded for the
 * language code passed in the intent, then moves on to HomeActivity. onCreate reads the extras,
 * shows the progress screen and starts the download through RemoteModelManager. A successful
 * download is handed to LanguageSaveListener together with a result handler, while a failed
 * download calls that handler with false, which swaps in the failure screen. Both screens have a
 * close button that calls navigateToHome. When the language name extra is missing, a 500 ms
 * delayed jump to home is posted, whether or not a download was started.
 */
package com.obvomex.wordpress.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import theme.AppTheme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import com.obvomex.wordpress.R
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import theme.Looksmart
import theme.LooksmartWeightThin
import theme.AppTheme as ThemeSettings
import app.translation.Translator.translate as translateText
import app.ui.listener.LanguageSaveListener

class AnimationActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any setContent call, so the download callbacks can always
     * replace its content.
     */
    private lateinit var composeView: ComposeView
    private var isReady = false

    companion object{
        const val DEFAULT_CODE = 0
    }

    /**
     * Stays an empty string until onCreate reads the extra, and stays empty if the extra is absent
     * or null.
     */
    private var languageCode: String = ""
    private var languageName: String = ""

    @JvmField
    var cancelled = false
    /**
     * Read-only views of the private fields, so outside code cannot change the chosen language.
     */
    val selectedLanguageCode: String get() = languageCode
    val selectedLanguageName: String get() = languageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_animation)

        val rootView: ConstraintLayout = requireViewById(R.id.root_view)
        composeView = requireViewById(R.id.cv_animation)

        val extras = intent.extras
        try {
            // The download path is entered only when the intent carries a language code.
            if (extras != null && extras.containsKey("selected_language_code")) {
                // The progress screen is set before the download starts, so it is visible for the
                // whole wait.
                composeView.setContent {
                    ShowProgressContent()
                }

                languageCode = extras.getString("selected_language_code") ?: ""

                // Single outcome point for the download. True leaves for home, and false replaces
                // the progress screen with the failure screen, leaving the activity open until the
                // close button is tapped.
                val handler: (Boolean) -> Unit = { result ->
                    if (result) {
                        navigateToHome()
                    } else {
                        composeView.setContent {
                            ShowFailureContent()
                        }
                    }
                }

                val modelManager = RemoteModelManager.getInstance()
                val languageModel = TranslateRemoteModel.Builder(
                    languageCode
                ).build()

                // The DownloadConditions builder gets no conditions. Task listeners added without
                // an executor run on the main thread, so the handler can touch the view directly.
                modelManager.download(
                    languageModel, DownloadConditions.Builder().build()
                ).addOnSuccessListener {
                    // Success does not go straight to the handler. LanguageSaveListener is built
                    // with this activity, the code and the handler, and receives the task result.
                    LanguageSaveListener(this, languageCode, handler).onSuccess(it)
                }.addOnFailureListener {
                    // A failed download never reaches LanguageSaveListener and goes directly to
                    // the failure screen.
                    handler(false)
                }
            }
            // This check is independent of the code check above, so a name without a code only
            // stores the name.
            if (extras != null && extras.containsKey("selected_language_name")) {
                languageName = extras.getString("selected_language_name") ?: ""
            } else {
                // Posted on the main looper. If a code is present but no name, home is opened
                // after 500 ms even while the download is still running.
                Handler(Looper.getMainLooper()).postDelayed({
                    navigateToHome()
                }, 500)
            }

        } catch (e: Exception) {
            // Only exceptions thrown synchronously in this block are caught here. The download
            // callbacks run later, outside this try.
            e.printStackTrace()
        }

    }

    /**
     * Caption style shared by both screens for the "Powered by" text.
     */
    private val textStyle = TextStyle(
        fontFamily = Looksmart,
        fontWeight = LooksmartWeightThin,
        fontSize = 10.sp
    )

    @Composable
    fun ShowProgressContent() {
        // Progress starts at 0, and the effect sets it to 1 once on first composition.
        // animateFloatAsState then moves the indicator linearly from 0 to 1 over 100 ms, after
        // which it stays full; it does not follow the real download.
        val progress = remember { mutableStateOf(0f) }
        LaunchedEffect(Unit) {
            progress.value = 1f // Update the value within a coroutine
        }

        val currentProgress by animateFloatAsState(
            targetValue = progress.value,
            animationSpec = tween(100, easing = LinearEasing)
        )

        // Theme mode selected in the app
        val isDark = AppTheme.theme == ThemeSettings.Mode.DARK
        // Parsed by toColorInt. The 8-digit strings put the alpha byte first, so bgColor3 is a
        // mostly transparent overlay.
        val bgColor1 = if (isDark) "#1E1E1E" else "#FFFFFF"
        val bgColor2 = if (isDark) "#808080" else "#A1A1A1"
        val bgColor3 = if (isDark) "#1AFFFFFF" else "#1A1A1A1A"
        val bgColor4 = if (isDark) "#000000" else "#F9F9F9"
        val textColor1 = if (isDark) "#CFCFCF" else "#6F6F6F"
        val textColor2 = if (isDark) "#808080" else "#B0B0B0"
        val textColor3 = if (isDark) "#808080" else "#DEDEDE"

        Box(modifier = Modifier.fillMaxSize().background(Color(bgColor1.toColorInt()))) {
            // Padding comes before size and clip, so the 32 dp circle sits inset from the corner
            // and the click ripple is clipped to the circle.
            Box(
                modifier = Modifier.padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp).size(32.dp)
                    .clip(CircleShape)
                    .background(Color(bgColor3.toColorInt()))
                    .align(Alignment.TopEnd).clickable(
                        onClick = {
                            navigateToHome()
                        }
                    )
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_cross),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp).align(Alignment.Center),
                    colorFilter = ColorFilter.tint(Color(bgColor2.toColorInt()))
                )
            }
            Box(
                modifier = Modifier.size(160.dp).clip(CircleShape)
                    .background(Color(bgColor4.toColorInt()))
                    .align(Alignment.Center)
            ) {
                // The lambda form reads currentProgress when the indicator draws.
                CircularProgressIndicator(
                    progress = { currentProgress },
                    modifier = Modifier.size(80.dp).align(Alignment.Center),
                    color = Color(textColor1.toColorInt()),
                    trackColor = Color(textColor3.toColorInt())
                )
                Image(
                    painter = painterResource(R.drawable.ic_language_download),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp).align(Alignment.Center),
                    colorFilter = ColorFilter.tint(Color(textColor1.toColorInt()))
                )
            }
            Column(
                modifier = Modifier.align(Alignment.BottomStart).padding(bottom = 23.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ml_kit),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp).align(Alignment.CenterHorizontally)
                )
                // The text starts in English, and the translate callback replaces it. remember
                // keeps the state across recompositions, but translateText is called again on each
                // recomposition of this block.
                val poweredBYString = "Powered by Google Machine Learning"
                val poweredByText = remember { mutableStateOf(poweredBYString) }
                translateText(poweredBYString) { translated ->
                    poweredByText.value = translated
                }

                Text(
                    text = poweredByText.value,
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 5.dp),
                    color = Color(textColor2.toColorInt()),
                    style = textStyle
                )
            }
        }
    }

    /**
     * Same layout as the progress screen, but the centre shows a failure icon on a fixed
     * background colour that ignores the theme, and there is no indicator.
     */
    @Composable
    fun ShowFailureContent() {

        // Theme mode selected in the app
        val isDark = AppTheme.theme == ThemeSettings.Mode.DARK
        val bgColor1 = if (isDark) "#1E1E1E" else "#FFFFFF"
        val bgColor2 = if (isDark) "#808080" else "#A1A1A1"
        val bgColor3 = if (isDark) "#1AFFFFFF" else "#1A1A1A1A"
        val textColor2 = if (isDark) "#808080" else "#B0B0B0"

        Box(modifier = Modifier.fillMaxSize().background(Color(bgColor1.toColorInt()))) {
            Box(
                modifier = Modifier.padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp).size(32.dp)
                    .clip(CircleShape)
                    .background(Color(bgColor3.toColorInt()))
                    .align(Alignment.TopEnd).clickable(
                        onClick = {
                            navigateToHome()
                        }
                    )
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_cross),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp).align(Alignment.Center),
                    colorFilter = ColorFilter.tint(Color(bgColor2.toColorInt()))
                )
            }
            Box(
                modifier = Modifier.size(160.dp).clip(CircleShape)
                    .background(Color("#FFF6F7".toColorInt()))
                    .align(Alignment.Center)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_language_download_fail),
                    contentDescription = "",
                    modifier = Modifier.size(80.dp).align(Alignment.Center)
                )
            }
            Column(
                modifier = Modifier.align(Alignment.BottomStart).padding(bottom = 23.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ml_kit),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp).align(Alignment.CenterHorizontally)
                )

                // Same translation pattern as the progress screen: the English default is shown
                // first, then the callback swaps in the translated text.
                val poweredBYString = "Powered by Google Machine Learning"
                val poweredByText = remember { mutableStateOf(poweredBYString) }
                translateText(poweredBYString) { translated ->
                    poweredByText.value = translated
                }

                Text(
                    text = poweredByText.value,
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 5.dp),
                    color = Color(textColor2.toColorInt()),
                    style = textStyle
                )
            }
        }
    }

    override fun onDestroy() {
        // Set before super.onDestroy, so the flag is already true while the activity is torn down.
        cancelled = true
        super.onDestroy()
    }

    private fun navigateToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // finish after startActivity removes this screen from the back stack, so pressing back
        // from home does not return here.
        finish()
    }

}
