/*
 * Binds the new reviews screen. The constructor finds the title bar, a ComposeView and a progress
 * bar inside the ConstraintLayout root that inflate creates. The reviews content itself is Compose
 * UI that a caller supplies to composeLayout.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_reviews_new.xml: title bar, the Compose reviews content and the
 * progress bar.
 */
class FragmentReviewsNewBinding(private val rootView: ConstraintLayout) : ViewBinding {

    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)!!
    /**
     * The binding sets no content, so composeLayout draws nothing until setContent is called on
     * it.
     */
    val composeLayout: ComposeView = rootView.findViewById(R.id.composeLayout)!!
    /**
     * Like the other two lookups, this one uses !!, so a missing id fails when the binding is
     * created.
     */
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)!!

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The cast to ConstraintLayout needs inflate to return the layout's own root, as it does
         * when attachToParent is false.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReviewsNewBinding =
            FragmentReviewsNewBinding(inflater.inflate(R.layout.fragment_reviews_new, parent, attachToParent) as ConstraintLayout)
    }
}
