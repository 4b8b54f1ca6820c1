// Stand-in for ML Kit (com.google.mlkit:translate): see RemoteModelManager.kt.
package com.google.mlkit.common.model

class DownloadConditions private constructor() {
    class Builder {
        fun build(): DownloadConditions = DownloadConditions()
    }
}
