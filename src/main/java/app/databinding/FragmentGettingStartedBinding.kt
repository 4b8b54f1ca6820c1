/*
 * Inflates the getting-started layout and resolves its continue button, skip text and progress bar
 * once at construction. Each lookup is findViewById followed by !!, so a missing id throws
 * NullPointerException while the binding is being built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_getting_started.xml, the getting-started screen.
 */
class FragmentGettingStartedBinding(private val rootView: FrameLayout) : ViewBinding {

    val btnContinue: Button = rootView.findViewById<Button>(R.id.btnContinue)!!
    val tvSkip: TextView = rootView.findViewById<TextView>(R.id.tvSkip)!!
    val progressBar: ProgressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The root is cast to FrameLayout, so the layout's top element must be one.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGettingStartedBinding =
            FragmentGettingStartedBinding(inflater.inflate(R.layout.fragment_getting_started, parent, attachToParent) as FrameLayout)
    }
}
