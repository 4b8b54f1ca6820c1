package app.dashboard

import android.view.View
import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.network.models.pagesData.PagesData

/** Hides the term list's loading bar when the custom pages arrive and keeps the loaded pages for selection. */
class PageListObserver(private val fragment: PageListFragment) : Observer<Result<PagesData?>> {
    override fun onChanged(value: Result<PagesData?>) {
        // Hidden on any result, so a failure does not leave the bar showing. A null page set is
        // ignored.
        fragment.binding.progressBar.visibility = View.GONE
        if (value is Result.Success) value.value?.let { fragment.onPagesLoaded(it) }
    }
}
