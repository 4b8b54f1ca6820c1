/*
 * Binds only the splash screen's FrameLayout root and looks up no child views; inflate creates
 * that root and wraps it.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_splash.xml, the splash screen's root.
 */
class FragmentSplashBinding(private val rootView: FrameLayout) : ViewBinding {

    /**
     * Returned as a plain View, since no caller needs the FrameLayout type through this binding.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The cast needs inflate to return the FrameLayout root, as it does when attachToParent is
         * false.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSplashBinding =
            FragmentSplashBinding(inflater.inflate(R.layout.fragment_splash, parent, attachToParent) as FrameLayout)
    }
}
