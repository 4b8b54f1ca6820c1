// Stand-in for ML Kit (com.google.mlkit:translate): see common/model/RemoteModelManager.kt.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * fromLanguageTag keeps any code; ML Kit gives null for a language it does not support.
 */
object TranslateLanguage {
    const val ENGLISH = "en"

    /** The language code of a BCP-47 tag ("fr-FR" -> "fr"), null for an empty tag. */
    @JvmStatic
    fun fromLanguageTag(tag: String): String? = tag.substringBefore('-').substringBefore('_').lowercase().ifEmpty { null }
}

class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source = TranslateLanguage.ENGLISH
        private var target = TranslateLanguage.ENGLISH
        fun setSourceLanguage(language: String) = apply { source = language }
        fun setTargetLanguage(language: String) = apply { target = language }
        fun build() = TranslatorOptions(source, target)
    }
}

/** Has no model: the text comes back as it is. */
class Translator internal constructor(val options: TranslatorOptions) {
    fun translate(text: String): Task<String> = Tasks.forResult(text)
}

object Translation {
    @JvmStatic
    fun getClient(options: TranslatorOptions) = Translator(options)
}
