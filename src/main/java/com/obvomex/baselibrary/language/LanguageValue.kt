package com.obvomex.baselibrary.language

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** What the language picker shows: title bar, the chosen language's English name, and who hears a pick. */
class LanguageValue {
    var listener: LanguageListener? = null
    var leftButton: AMSTitleBar.LeftButton = AMSTitleBar.LeftButton.BACK
    var heading = ""
    var selectedLanguage = ""

    /**
     * Alias for selectedLanguage: writing either one changes the same stored value.
     */
    var languageName: String
        get() = selectedLanguage
        set(value) {
            selectedLanguage = value
        }
}
