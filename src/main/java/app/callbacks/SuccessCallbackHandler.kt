package app.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/** Success side of a language check: "und" (no language identified) reports (false, ""), any other code (true, code). */
class SuccessCallbackHandler(private val callback: (Pair<Boolean, String>) -> Unit) : OnSuccessListener<String> {
    override fun onSuccess(languageCode: String) {
        // "und" is the undetermined language code, so callers see the same (false, "") as on
        // failure.
        if (languageCode == "und") callback(Pair(false, "")) else callback(Pair(true, languageCode))
    }
}
