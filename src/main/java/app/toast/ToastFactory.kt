package app.toast

import android.content.Context
import android.widget.Toast

/** The app's toast helper: [makeToast] with the length the caller picks, [error] for failures. */
object ToastFactory {
    /**
     * Both only build the toast. The caller still has to call show().
     */
    @JvmStatic
    fun makeToast(context: Context, message: String, duration: Int): Toast =
        Toast.makeText(context, message, duration)

    @JvmStatic
    fun error(context: Context, message: String): Toast =
        Toast.makeText(context, message, Toast.LENGTH_SHORT)
}
