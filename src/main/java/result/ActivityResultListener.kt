package result

import android.content.Intent

/**
 * Receives the activity results that BaseActivity forwards before its superclass sees them.
 */
interface ActivityResultListener {
    /**
     * Takes the same arguments as Activity.onActivityResult; data is null when the result has no
     * intent.
     */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?)
}
