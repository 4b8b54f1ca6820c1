package app.translation

import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import language.selectedLangCode

/**
 * The app's text translation: English text into the selected language through ML Kit, handed to
 * the callback; the text as it is when English (or nothing) is selected or translation fails.
 */
object Translator {
    fun translate(text: String, onResult: (String) -> Unit) {
        val target = TranslateLanguage.fromLanguageTag(selectedLangCode)
        if (text.isBlank() || target == null || target == TranslateLanguage.ENGLISH) {
            onResult(text)
            return
        }
        val options = TranslatorOptions.Builder().setSourceLanguage(TranslateLanguage.ENGLISH).setTargetLanguage(target).build()
        Translation.getClient(options).translate(text)
            .addOnSuccessListener { onResult(it) }
            .addOnFailureListener { onResult(text) }
    }
}
