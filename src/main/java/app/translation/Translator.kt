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
    fun translate(text: String, onResult: (String) -> Unit) = translateFrom(text, TranslateLanguage.ENGLISH, onResult)
}

/** The same for text in sourceLanguage (a language tag, as language identification reports it). */
fun translateFrom(text: String, sourceLanguage: String, onResult: (String) -> Unit) {
    // fromLanguageTag gives null for a language ML Kit doesn't support, and the text then comes
    // back unchanged.
    val source = TranslateLanguage.fromLanguageTag(sourceLanguage)
    val target = TranslateLanguage.fromLanguageTag(selectedLangCode)
    // Skipped cases call onResult at once, on the caller's thread. Otherwise the result comes
    // later from the task's listeners.
    if (text.isBlank() || source == null || target == null || target == source) {
        onResult(text)
        return
    }
    val options = TranslatorOptions.Builder().setSourceLanguage(source).setTargetLanguage(target).build()
    Translation.getClient(options).translate(text)
        .addOnSuccessListener { onResult(it) }
        .addOnFailureListener { onResult(text) }
}
