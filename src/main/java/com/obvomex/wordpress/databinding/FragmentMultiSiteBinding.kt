/*
 * Binds the multisite picker. The constructor looks up the title bar, the heading row with its
 * spacer image and text, the merge view and the no-blog image inside the LinearLayout root that
 * inflate supplies. All six references are fixed at construction and point into that one root.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.mergeapp.AMSMergeComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_multi_site.xml, the multisite store picker.
 */
class FragmentMultiSiteBinding(private val rootView: LinearLayout) : ViewBinding {

    /**
     * These ids are snake_case while the properties are camelCase, so renaming an id in the layout
     * means editing the matching R.id reference here.
     */
    val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    val siteHead: LinearLayout = rootView.findViewById(R.id.site_head)
    val ivSpaceOne: ImageView = rootView.findViewById(R.id.iv_space_one)
    val tvHeading: TextView = rootView.findViewById(R.id.tv_heading)
    val amsMergeApp: AMSMergeComposeView = rootView.findViewById(R.id.ams_merge_app)
    val imgNoBlog: ImageView = rootView.findViewById(R.id.img_no_blog)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The cast needs the returned view to be a LinearLayout; with attachToParent false that is
         * the inflated root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMultiSiteBinding =
            FragmentMultiSiteBinding(inflater.inflate(R.layout.fragment_multi_site, parent, attachToParent) as LinearLayout)
    }
}
