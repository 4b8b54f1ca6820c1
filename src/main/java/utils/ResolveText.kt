package utils

import app.translation.Translator

/** The app's translation helper under the name the consent view calls. */
fun resolveText(text: String, onResolved: (String) -> Unit) = Translator.translate(text, onResolved)
