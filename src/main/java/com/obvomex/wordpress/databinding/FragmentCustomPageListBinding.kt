/*
 * Binds the three views of the custom page list layout. inflate creates the binding, and the
 * constructor looks up every child up front.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_custom_page_list.xml: the taxonomy term list, the Compose host of
 * its paged items and a loading bar.
 */
class FragmentCustomPageListBinding(private val rootView: FrameLayout) : ViewBinding {

    /**
     * Each !! makes construction throw if the layout lacks that id.
     */
    val amsPageListView: AMSPageListComposeView = rootView.findViewById(R.id.amsPageListView)!!
    val custAllPageView: ComposeView = rootView.findViewById(R.id.custAllPageView)!!
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCustomPageListBinding =
            FragmentCustomPageListBinding(inflater.inflate(R.layout.fragment_custom_page_list, parent, attachToParent) as FrameLayout)
    }
}
