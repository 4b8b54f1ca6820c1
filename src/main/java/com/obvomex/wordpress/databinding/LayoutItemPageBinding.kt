/*
 * Binds one page row: the root LinearLayout, the page name text and a separator view. inflate
 * creates the row and the constructor looks up both children.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/layout_item_page.xml, a page row of PageListAdapter.
 */
class LayoutItemPageBinding(private val rootView: LinearLayout) : ViewBinding {

    /**
     * container is the root itself, the same object getRoot returns, exposed under a second name.
     */
    val container: LinearLayout = rootView
    val tvPageName: TextView = rootView.findViewById<TextView>(R.id.tvPageName)!!
    /**
     * The separator is typed as a plain View, so any view class in the layout satisfies the
     * lookup; its id spelling must match R.id.
     */
    val viewSeperator: View = rootView.findViewById<View>(R.id.viewSeperator)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Row bindings for lists are usually inflated with attachToParent false, leaving the
         * adapter to add the row.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemPageBinding =
            LayoutItemPageBinding(inflater.inflate(R.layout.layout_item_page, parent, attachToParent) as LinearLayout)
    }
}
