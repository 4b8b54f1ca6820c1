package app.ui3

import android.view.View
import androidx.lifecycle.Observer
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The shared loading flag as the title bar shows it: while loading, the offline button is hidden. */
class LoadingObserver(val titleBar: AMSTitleBar) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Only hides: false leaves the offline button as it was.
        if (value) {
            titleBar.offlineLayout?.visibility = View.GONE
        }
    }
}
