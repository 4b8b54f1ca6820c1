package model

/** One language of the picker: English and native names, the locale code handed on, and whether it is ticked. */
data class LanguageItem(
    val name: String,
    val nativeName: String,
    val localeCode: String,
    val languageCode: String
) {
    /**
     * Declared in the class body, so equals, hashCode and copy ignore whether it is ticked.
     */
    var isSelected = false
}
