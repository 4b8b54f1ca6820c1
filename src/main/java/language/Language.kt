package language

/** The language the user chose (CMS_SHARED_PREFERENCES/selected_language_code), "" for none. */
var selectedLangCode: String = ""
