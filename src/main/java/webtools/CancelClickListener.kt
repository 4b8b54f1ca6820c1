package webtools

import android.content.DialogInterface
import android.webkit.HttpAuthHandler

/** Cancels an HTTP authentication request from its login dialog. */
class CancelClickListener(private val handler: HttpAuthHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A handler is answered once, either by this cancel or by the login dialog's proceed.
        handler.cancel()
    }
}
