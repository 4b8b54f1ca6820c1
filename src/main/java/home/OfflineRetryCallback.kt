package home

import app.toast.ToastFactory
import com.obvomex.wordpress.ui.activities.HomeActivity

/** Shows the (translated) offline message on the home screen. */
class OfflineRetryCallback(private val activity: HomeActivity) : (String) -> Unit {
    /**
     * Shown as an error toast; the message arrives already translated.
     */
    override fun invoke(message: String) {
        ToastFactory.error(activity, message).show()
    }
}
