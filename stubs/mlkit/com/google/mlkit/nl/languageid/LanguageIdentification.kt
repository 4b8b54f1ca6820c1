// Stand-in for ML Kit language identification (com.google.mlkit:language-id), which the package
// registries here don't serve: only the members the app calls. There is no model, so every text is
// reported as undetermined ("und").
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class LanguageIdentificationOptions private constructor(val confidenceThreshold: Float) {
    class Builder {
        private var threshold = 0.5f
        fun setConfidenceThreshold(confidenceThreshold: Float) = apply { threshold = confidenceThreshold }
        fun build() = LanguageIdentificationOptions(threshold)
    }
}

class LanguageIdentifier internal constructor(val options: LanguageIdentificationOptions) {
    /**
     * Ignores the text and the threshold; ML Kit weighs both.
     */
    fun identifyLanguage(text: String): Task<String> = Tasks.forResult("und")
}

object LanguageIdentification {
    @JvmStatic
    fun getClient(options: LanguageIdentificationOptions) = LanguageIdentifier(options)
}
