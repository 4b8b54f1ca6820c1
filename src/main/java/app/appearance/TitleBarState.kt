package app.appearance

import app.theme.ThemeMode
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The appearance screen's title bar (left button, heading) and the appearance stored when it opened. */
data class TitleBarState(
    val leftButton: AMSTitleBar.LeftButton?,
    val heading: String,
    val theme: ThemeMode
)
