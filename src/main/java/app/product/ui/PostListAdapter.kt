/*
 * Binds paged ProductItem posts to inflated views, using either a grid or a list layout chosen
 * once by isGridLayout. onCreateViewHolder inflates the layout, and PostViewHolder looks up its
 * five child views a single time. onBindViewHolder then fills the title, image, star and date from
 * the item and attaches a click listener that holds the item. A post's date comes from its tag, is
 * shown only when autoplay is set, and is reformatted when it parses.
 */
package app.product.ui

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.theme.UiUtils
import logging.AppLogger
import androidx.paging.PagingDataAdapter
import com.obvomex.wordpress.R
import java.text.DateFormat
import java.text.SimpleDateFormat

class PostListAdapter(
    val context: Context,
    val isGridLayout: Boolean,
    val listener: (ProductItem) -> Unit) :
    PagingDataAdapter<ProductItem, PostListAdapter.PostViewHolder>(PostDiffCallback) {

    override fun onBindViewHolder(itemViewHolder: PostViewHolder, position: Int) {
        val posts: ProductItem = getItem(position) as ProductItem
        // A new listener is attached on every bind, so a click carries the item now at this
        // position.
        itemViewHolder.itemLayout.setOnClickListener(DashboardActionClickListener(0, this, posts))
        val title: String? = posts.name
        // A null name leaves the text untouched, so a recycled holder keeps the title it showed
        // last.
        if (title != null) {
            itemViewHolder.descView.text =
                Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT)
        }
        val imageUrl: String? = posts.url
        val message: String = "ImageUrl ------ "+imageUrl.toString()

        // Written on every bind, with "null" in the message when the post has no url.
        AppLogger.log("Base Library",message)
        // Without a url no load starts, so the view keeps whatever image it showed before.
        if (imageUrl != null) {
            UiUtils.loadShimmerImage(context, imageUrl, itemViewHolder.imageView, 0)
        }

        if (posts.isActive) {
            itemViewHolder.starView!!.visibility = View.VISIBLE
        } else {
            itemViewHolder.starView!!.visibility = View.GONE
        }

        if (posts.autoplay) {
            try {
                // If neither pattern parses, the raw tag is kept and shown unformatted.
                var date: String? = posts.tag
                if (!date.isNullOrEmpty()) {
                    // Z in this pattern reads a numeric offset such as +0000, which is why a
                    // literal Z is rewritten below; every Z in the text is replaced, not only a
                    // trailing one.
                    val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
                    // replace "Z" in date string with "+0000" if it exists
                    val normalizedDate = date.replace("Z", "+0000")
                    try {
                        val sdf = SimpleDateFormat(pattern)
                        val convertedDate = sdf.parse(normalizedDate)
                        // Uses the default locale and time zone to give day, short month and year
                        // followed by a space.
                        val format: DateFormat = SimpleDateFormat("d MMM yyyy ")
                        date = if (convertedDate != null) format.format(convertedDate) else null
                    } catch (e: Exception) {
                        try {
                            // Handles values without milliseconds; DateFormat.parse ignores text
                            // after the seconds, so any offset there is dropped and the time is
                            // read in the default zone.
                            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            val convertedDate = sdf.parse(normalizedDate)
                            val format: DateFormat = SimpleDateFormat("d MMM yyyy ")
                            date = if (convertedDate != null) format.format(convertedDate) else null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // The view is shown whenever autoplay is set, even if the tag was empty or null.
                itemViewHolder.dateView.visibility = View.VISIBLE
                itemViewHolder.dateView.text = date
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            itemViewHolder.dateView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        // Both layouts must provide every id that PostViewHolder looks up.
        if (isGridLayout) {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.menu_post_grid, parent, false)
            return PostViewHolder(v)
        } else {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.menu_post_list, parent, false)
            return PostViewHolder(v)
        }
    }

    class PostViewHolder(itemView: View?) : RecyclerView.ViewHolder(
        itemView!!
    ) {
        val descView: TextView
        val dateView: TextView
        val imageView: ImageView
        val itemLayout: RelativeLayout
        val starView: ImageView

        init {
            // Each lookup must find a view of the cast type or construction throws; the views are
            // resolved once per holder and reused on every bind.
            descView = itemView!!.findViewById<View>(R.id.postDescView) as TextView
            dateView = itemView.findViewById<View>(R.id.postDateView) as TextView
            imageView = itemView.findViewById<View>(R.id.postImageView) as ImageView
            itemLayout = itemView.findViewById<View>(R.id.grid_view_items) as RelativeLayout
            starView = itemView.findViewById<View>(R.id.img_post_star) as ImageView
        }
    }

    object PostDiffCallback : DiffUtil.ItemCallback<ProductItem>() {
        /**
         * Same rules as the cart adapter: label for identity, equals for contents.
         */
        override fun areItemsTheSame(oldItem: ProductItem, newItem: ProductItem): Boolean = oldItem.label == newItem.label
        override fun areContentsTheSame(oldItem: ProductItem, newItem: ProductItem): Boolean = oldItem == newItem
    }
}
