/*
 * Inflates the Compose-based edit-profile layout and binds its title bar, Compose host and
 * progress bar by id at construction. requireViewById throws IllegalArgumentException if any id is
 * absent, so a mismatched layout fails as soon as the binding is built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/** Binding of res/layout/fragment_edit_profile_compose.xml: title bar, Compose form and progress bar. */
class FragmentEditProfileComposeBinding(private val rootView: RelativeLayout) : ViewBinding {

    val amsTitleBar: AMSTitleBar = rootView.requireViewById<AMSTitleBar>(R.id.ams_title_bar)
    /**
     * A ComposeView draws nothing until setContent is called on it, and the binding never calls
     * it.
     */
    val composeView: ComposeView = rootView.requireViewById<ComposeView>(R.id.compose_view)
    val progressBar: ProgressBar = rootView.requireViewById<ProgressBar>(R.id.progress_bar)

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditProfileComposeBinding =
            FragmentEditProfileComposeBinding(inflater.inflate(R.layout.fragment_edit_profile_compose, parent, attachToParent) as RelativeLayout)
    }
}
