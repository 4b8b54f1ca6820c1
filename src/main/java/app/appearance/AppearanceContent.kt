package app.appearance

import androidx.compose.runtime.Composable
import app.theme.ThemeMode
import com.obvomex.baselibrary.appearance.AMSAppearanceView
import model.AmsAppearanceValue

/** The appearance choices of [appearanceView], the stored one ticked; a tap hands its mode to [handleThemeChange]. */
@Composable
fun AppearanceContent(
    appearanceView: AMSAppearanceView,
    titleBarState: TitleBarState,
    themes: List<ThemeMode>,
    options: List<String>,
    handleThemeChange: (ThemeMode) -> Unit
) {
    // titleBarState.theme is the appearance stored when the screen opened, so it is the ticked
    // one; options go over as a mutable copy.
    appearanceView.Appearance(
        AmsAppearanceValue(titleBarState.theme),
        themes,
        options.toMutableList(),
        handleThemeChange
    )
}
