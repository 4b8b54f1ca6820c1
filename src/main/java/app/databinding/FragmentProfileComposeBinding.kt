/*
 * Inflates the Compose-based profile layout and binds its title bar, Compose host, version text
 * and progress bar once at construction. requireViewById throws IllegalArgumentException if any of
 * these ids is missing.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_profile_compose.xml, the profile screen: title bar, Compose menu,
 * version line and progress bar.
 */
class FragmentProfileComposeBinding(private val rootView: RelativeLayout) : ViewBinding {

    /**
     * The same object as rootView and getRoot(), exposed under a screen-level name, so it needs no
     * lookup.
     */
    val profileLayout: RelativeLayout = rootView
    val amsTitleBar: AMSTitleBar = rootView.requireViewById<AMSTitleBar>(R.id.ams_title_bar)
    /**
     * Shows nothing until setContent is called on it; the binding leaves that to its owner.
     */
    val composeView: ComposeView = rootView.requireViewById<ComposeView>(R.id.compose_view)
    val tvVersionName: TextView = rootView.requireViewById<TextView>(R.id.tv_version_name)
    val progressBar: ProgressBar = rootView.requireViewById<ProgressBar>(R.id.progress_bar)

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileComposeBinding =
            FragmentProfileComposeBinding(inflater.inflate(R.layout.fragment_profile_compose, parent, attachToParent) as RelativeLayout)
    }
}
