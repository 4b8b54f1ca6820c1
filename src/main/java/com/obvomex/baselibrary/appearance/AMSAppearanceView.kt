/*
 * Builds a theme picker view: on construction it inflates a layout holding a title bar and a
 * ComposeView, and picks its colors from the current global theme. The Appearance composable draws
 * one bordered row per theme mode, each with a radio image and a translated label. Clicking a row
 * or its radio image records the chosen theme in local state, so the checked radio moves, and then
 * reports the theme to the caller through onAppearanceClicked.
 */
package com.obvomex.baselibrary.appearance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import model.AmsAppearanceValue
import app.translation.Translator

class AMSAppearanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    val composeView: ComposeView
    val titleBar: AMSTitleBar
    /**
     * These colors are read once from ThemeColors.theme when the view is built, so a later theme
     * switch does not change them for this instance.
     */
    var backgroundColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.black else ThemeColors.white
    var titleColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.gray249
    var textColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray235 else ThemeColors.gray26
    var borderColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray65 else ThemeColors.gray235

    init {
        fitsSystemWindows = true
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing attachToRoot true makes the inflated views children of this LinearLayout, which
        // is what lets the requireViewById calls below find them; requireViewById throws if either
        // id is absent.
        inflater.inflate(R.layout.ams_language_view, this, true)

        titleBar = requireViewById(R.id.language_title_bar)
        composeView = requireViewById(R.id.compose_view)
    }

    @Composable
    fun Appearance(
        amsAppearanceValue: AmsAppearanceValue,
        colorThemeList: List<ThemeMode>,
        colorThemeStringList: MutableList<String>,
        onAppearanceClicked: (theme: ThemeMode) -> Unit
    ) {
        // Keyed on the incoming theme so a new appearance value resets it, and written on each
        // click so the checked radio follows the chosen theme.
        val selectedTheme = remember(amsAppearanceValue.themeMode) { mutableStateOf(amsAppearanceValue.themeMode) }

        LazyColumn(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 0.dp
            )
        ) {
            // The index also reads colorThemeStringList, so that list must have at least as many
            // entries as colorThemeList, or the row throws an out-of-bounds error.
            items(colorThemeList.size) { index ->
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 9.dp)
                        .border(1.dp, titleColor, RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .fillMaxWidth()
                        .background(borderColor)
                        .clickable {
                            // Local state is written before the callback, so the radio redraws as
                            // checked even if the caller does not pass back a new appearance
                            // value.
                            selectedTheme.value = colorThemeList[index]
                            onAppearanceClicked(colorThemeList[index])
                        },
                    verticalAlignment = Alignment.CenterVertically
                )
                {


                    // The radio is checked only for the entry equal to the selected theme, and its
                    // drawable variant follows the global theme; for example, a matching entry
                    // while ThemeColors.theme is DARK uses ic_radio_checked_dark.
                    var radio =
                        if (colorThemeList.get(index).equals(selectedTheme.value)) {
                            if (ThemeColors.theme == ThemeMode.DARK) {
                                R.drawable.ic_radio_checked_dark
                            } else {
                                R.drawable.ic_radio_checked
                            }
                        } else {
                            if (ThemeColors.theme == ThemeMode.DARK) {
                                R.drawable.ic_radio_unchecked_dark
                            } else {
                                R.drawable.ic_radio_unchecked
                            }
                        }
                    Image(
                        painter = painterResource(radio),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                // The image has its own click handler that does the same as the
                                // row's, so a tap on the radio also selects the theme.
                                selectedTheme.value = colorThemeList[index]
                                onAppearanceClicked(colorThemeList[index])
                            }
                            .padding(10.dp, 20.7.dp, 10.dp, 20.7.dp)
                            .size(20.dp),
                    )

                    // It starts from the untranslated string and, since it has no key, it stays
                    // tied to this row's position rather than to the string itself.
                    val textTitle = remember { mutableStateOf(colorThemeStringList.get(index)) }

                    // Hands the title over and takes back the text to show
                    Translator.translate(colorThemeStringList[index]) { textTitle.value = it }

                    // weight(1f) gives the label all the width left after the radio image, which
                    // takes 40dp: a 20dp icon plus 10dp padding on each side.
                    Text(
                        text = textTitle.value,
                        modifier = Modifier
                            .weight(1f)
                            .padding(10.dp, 20.7.dp, 10.dp, 20.7.dp),
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AxiformaFonts.tertiaryFontFamily
                    )
                }
            }
        }

    }
}
