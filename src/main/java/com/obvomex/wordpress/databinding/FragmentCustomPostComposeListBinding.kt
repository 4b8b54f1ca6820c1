/*
 * Wraps an inflated LinearLayout and looks up its title bar and post list once, when the binding
 * is built, so callers read typed fields instead of calling findViewById. inflate is the entry
 * point: it inflates the layout, casts the result to LinearLayout and passes it to the
 * constructor.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_custom_post_compose_list.xml: the custom post list's title bar and
 * post list.
 */
class FragmentCustomPostComposeListBinding(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Both lookups run in the constructor, and the !! makes a missing id throw
     * NullPointerException there rather than on first use.
     */
    val amsPostTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsPostTitleBar)!!
    val postView: AMSPostListComposeView = rootView.findViewById(R.id.postView)!!

    /**
     * The return type is narrowed to LinearLayout, which Kotlin allows as a covariant override of
     * ViewBinding.getRoot.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * attachToParent goes straight to LayoutInflater.inflate, which returns the inflated root
         * when it is false or parent is null, and the cast needs that root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCustomPostComposeListBinding =
            FragmentCustomPostComposeListBinding(
                inflater.inflate(R.layout.fragment_custom_post_compose_list, parent, attachToParent) as LinearLayout
            )
    }
}
