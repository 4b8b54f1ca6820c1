// Stand-in for ML Kit (com.google.mlkit:translate): see common/model/RemoteModelManager.kt.
package com.google.mlkit.nl.translate

class TranslateRemoteModel private constructor(val language: String) {
    class Builder(private val language: String) {
        fun build(): TranslateRemoteModel = TranslateRemoteModel(language)
    }
}
