/*
 * Forwards ViewPager2 page selections to the gallery, passing its current product images.
 */
package app.dashboard

import androidx.viewpager2.widget.ViewPager2

internal class PageChangeListener(private val owner: GalleryFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        owner.selectImage(position, owner.productImages)
    }
}
