package com.obvomex.baselibrary.language

import app.ui3.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * Hears the language picker: a tapped language (name, locale code, native name), with onCancel to
 * put the previous choice back and onLanguageChangeConfirm once it is taken; also the picker's
 * title bar.
 */
interface LanguageListener : TitleBarListener {
    fun onLanguageSelected(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onCancel: () -> Unit,
        onLanguageChangeConfirm: () -> Unit
    )

    /**
     * Default empty bodies let implementers override only the events they need; onLanguageSelected
     * must always be implemented.
     */
    fun onEmptyState() {}

    fun onTitleBarLeftButton(status: AMSTitleBar.LeftButton) {}

    fun onPageLoaded() {}
}
