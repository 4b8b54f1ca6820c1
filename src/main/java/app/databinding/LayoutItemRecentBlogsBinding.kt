/*
 * Inflates one recent-blog row and resolves its image, title and date views once, so an adapter
 * can reuse them on each bind. Because of findViewById with !!, a missing id throws
 * NullPointerException at construction.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/layout_item_recent_blogs.xml, a recent-blog row of RecentBlogsAdapter.
 */
class LayoutItemRecentBlogsBinding(private val rootView: CardView) : ViewBinding {

    /**
     * The root card itself, the same object getRoot() returns.
     */
    val recentBlogCard: CardView = rootView
    val ivRecentBlog: ImageView = rootView.findViewById<ImageView>(R.id.ivRecentBlog)!!
    val tvRecentBlogTitle: TextView = rootView.findViewById<TextView>(R.id.tvRecentBlogTitle)!!
    val tvRecentBlogDate: TextView = rootView.findViewById<TextView>(R.id.tvRecentBlogDate)!!

    /**
     * Returns CardView, so callers get card APIs without casting.
     */
    override fun getRoot(): CardView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemRecentBlogsBinding =
            LayoutItemRecentBlogsBinding(inflater.inflate(R.layout.layout_item_recent_blogs, parent, attachToParent) as CardView)
    }
}
