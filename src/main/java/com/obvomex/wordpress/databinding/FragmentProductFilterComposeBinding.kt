/*
 * Binds the product filter screen: the constructor finds the title bar and the filter view inside
 * the LinearLayout root that inflate creates, and exposes both as typed fields.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.posts.AMSFilterComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_product_filter_compose.xml, the product filter screen.
 */
class FragmentProductFilterComposeBinding(private val rootView: LinearLayout) : ViewBinding {

    /**
     * The explicit type argument together with !! makes a missing id fail at construction with
     * NullPointerException.
     */
    val amsTitleBar: AMSTitleBar = rootView.findViewById<AMSTitleBar>(R.id.amsTitleBar)!!
    val filterComposeView: AMSFilterComposeView = rootView.findViewById<AMSFilterComposeView>(R.id.filterComposeView)!!

    /**
     * getRoot is narrowed to LinearLayout, so callers get the concrete type without casting.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * attachToParent is passed to LayoutInflater.inflate unchanged, and its result is cast to
         * LinearLayout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductFilterComposeBinding =
            FragmentProductFilterComposeBinding(inflater.inflate(R.layout.fragment_product_filter_compose, parent, attachToParent) as LinearLayout)
    }
}
