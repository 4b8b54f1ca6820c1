/*
 * Inflates the gallery layout and keeps its ViewPager2. The pager is found with findViewById and
 * !!, so a missing id throws NullPointerException when the binding is built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/gallery.xml, the gallery's image pager.
 */
class GalleryBinding(private val rootView: FrameLayout) : ViewBinding {

    /**
     * Bound without an adapter; the pager shows no pages until one is set.
     */
    val imagePager: ViewPager2 = rootView.findViewById<ViewPager2>(R.id.imagePager)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalleryBinding =
            GalleryBinding(inflater.inflate(R.layout.gallery, parent, attachToParent) as FrameLayout)
    }
}
