package app.callbacks

import com.google.android.gms.tasks.OnFailureListener

/** Failure side of a language check: reports no identified language, (false, ""), to callback. */
class FailureCallbackHandler(private val callback: (Pair<Boolean, String>) -> Unit) : OnFailureListener {
    /**
     * The exception is dropped, so a failed check reads the same as no language found.
     */
    override fun onFailure(e: Exception) {
        callback(Pair(false, ""))
    }
}
