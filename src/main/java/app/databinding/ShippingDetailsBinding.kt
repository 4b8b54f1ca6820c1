/*
 * Inflates fragment_shipping_details, although the class name drops the fragment prefix, and binds
 * its title bar, Compose form host, no-internet image and progress bar with requireViewById. Any
 * missing id throws IllegalArgumentException at construction.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/** Binding of res/layout/fragment_shipping_details.xml: title bar, Compose form, no-internet image and progress bar. */
class ShippingDetailsBinding(private val rootView: ConstraintLayout) : ViewBinding {

    /**
     * Alias of the root, the same ConstraintLayout getRoot() returns.
     */
    val rootLayout: ConstraintLayout = rootView
    val amsTitleBar: AMSTitleBar = rootView.requireViewById<AMSTitleBar>(R.id.amsTitleBar)
    /**
     * A plain ComposeView despite the ams prefix; it draws nothing until setContent is called on
     * it.
     */
    val amsComposeView: ComposeView = rootView.requireViewById<ComposeView>(R.id.amsComposeView)
    val ivNoInternet: ImageView = rootView.requireViewById<ImageView>(R.id.ivNoInternet)
    val progressBar: ProgressBar = rootView.requireViewById<ProgressBar>(R.id.progressBar)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShippingDetailsBinding =
            ShippingDetailsBinding(inflater.inflate(R.layout.fragment_shipping_details, parent, attachToParent) as ConstraintLayout)
    }
}
