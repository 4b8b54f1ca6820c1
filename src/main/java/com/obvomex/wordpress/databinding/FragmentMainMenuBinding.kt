/*
 * Wraps the menu screen's FrameLayout root and resolves the slider menu and the sub menu over it
 * when constructed. inflate creates that root and passes it in.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_main_menu.xml, the menu screen: the slider menu and the sub menu over it.
 */
class FragmentMainMenuBinding(private val rootView: FrameLayout) : ViewBinding {

    /**
     * Both menu lookups run once, in the constructor, against the root passed in.
     */
    val sideMenu: AMSNewSliderMenu = rootView.findViewById(R.id.side_menu)
    val subSideMenu: AMSSubSideMenuView = rootView.findViewById(R.id.sub_side_menu)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToParent is forwarded to LayoutInflater.inflate, whose result must be a
         * FrameLayout for the cast.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainMenuBinding =
            FragmentMainMenuBinding(inflater.inflate(R.layout.fragment_main_menu, parent, attachToParent) as FrameLayout)
    }
}
