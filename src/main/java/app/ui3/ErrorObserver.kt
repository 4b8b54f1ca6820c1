package app.ui3

import android.view.View
import androidx.lifecycle.Observer
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The shared "offline error" flag as the title bar shows it: true shows the offline button, false hides it. */
class ErrorObserver(val titleBar: AMSTitleBar) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val visibility = if (value) View.VISIBLE else View.GONE
        // Either view may be null; a missing one is skipped and the other still updated.
        titleBar.offlineLayout?.visibility = visibility
        titleBar.offlineIcon?.visibility = visibility
    }
}
