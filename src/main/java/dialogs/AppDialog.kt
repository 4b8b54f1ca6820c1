package dialogs

import android.app.Dialog
import android.content.Context

/**
 * A dialog MainActivity keeps pending and dismisses once the connection is back.
 */
open class AppDialog(context: Context) : Dialog(context)
