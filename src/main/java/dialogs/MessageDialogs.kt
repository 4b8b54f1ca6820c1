package dialogs

import app.translation.Translator

/** Hands a message, translated into the selected language, to the code that shows it. */
object MessageDialogs {
    /**
     * display is called with the translated text rather than message itself.
     */
    @JvmStatic
    fun show(message: String, display: (String) -> Unit) = Translator.translate(message, display)
}
