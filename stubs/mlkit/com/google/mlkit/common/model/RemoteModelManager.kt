// Stand-in for ML Kit (com.google.mlkit:translate), which the package registries here don't serve:
// only the members the app calls. No model is downloaded; text is left as it is.
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.TranslateRemoteModel

class RemoteModelManager private constructor() {

    /** Succeeds at once: there is no model to fetch. */
    fun download(model: TranslateRemoteModel, conditions: DownloadConditions): Task<Void?> = Tasks.forResult(null)

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = instance
    }
}
