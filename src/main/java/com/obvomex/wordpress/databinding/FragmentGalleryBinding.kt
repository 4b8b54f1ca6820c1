/*
 * Finds all six gallery views in the constructor, from the ConstraintLayout root that inflate
 * creates, and exposes them as typed fields. The binding only exposes the views: it links the
 * pager to neither the tab indicators nor the thumbnail RecyclerView. Whoever uses it must do that
 * wiring.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_gallery.xml: title bar, image pager with tab indicators, the
 * thumbnail strip and the cancel button.
 */
class FragmentGalleryBinding(private val rootView: ConstraintLayout) : ViewBinding {

    /**
     * Every lookup here uses !!, so a layout lacking any of these six ids fails when the binding
     * is constructed.
     */
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)!!
    val viewPager: ViewPager2 = rootView.findViewById(R.id.viewPager)!!
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)!!
    val rvAllProductImages: RecyclerView = rootView.findViewById(R.id.rvAllProductImages)!!
    val cvCancel: CardView = rootView.findViewById(R.id.cvCancel)!!
    val ivCancel: ImageView = rootView.findViewById(R.id.ivCancel)!!

    /**
     * This is the same ConstraintLayout that the lookups above searched.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The cast needs inflate to return the layout's own root, which it does when
         * attachToParent is false or parent is null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGalleryBinding =
            FragmentGalleryBinding(inflater.inflate(R.layout.fragment_gallery, parent, attachToParent) as ConstraintLayout)
    }
}
