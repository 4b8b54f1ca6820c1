package model

import app.theme.UiUtils

/** What the web view title bar shows: its headings, options, back/forward arrows and title alignment. */
data class TitleBarConfig(
    val hasSubtitle: Boolean? = null,
    val showTitle: Boolean = true,
    val showMainTitle: Boolean = true,
    val showOptions: Boolean = false,
    val showBackForward: Boolean = false,
    val alignment: UiUtils.HorizontalAlignment = UiUtils.HorizontalAlignment.START
)
