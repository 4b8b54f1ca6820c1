/*
 * Adapter that shows popular blog posts, one row each from the popular-blog layout, with colors
 * taken from ThemeColors rather than a Style. Binding loads the featured image with Coil and a
 * theme placeholder and formats the post date. It sends the HTML-stripped title through
 * Translator.translate, whose callback PopularBlogTitleSetter fills the description view. A click
 * hands the whole Value to onBlogSelected.
 */
package app.lists

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.translation.Translator
import app.utility.Utils
import coil.load
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import selbetra.LayoutItemPopularBlogBinding

class PopularBlogsAdapter internal constructor(
    private val blogs: List<Value>,
    private val onBlogSelected: (Value) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_popular_blog, parent, false)
        return PopularBlogViewHolder(LayoutItemPopularBlogBinding.bind(view))

    }

    override fun getItemCount(): Int = blogs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only creates PopularBlogViewHolder.
        val blogHolder = holder as PopularBlogViewHolder
        val blog = blogs[position]

        blogHolder.binding.root.setBackgroundColor(ThemeColors.primaryBackgroundColor.toArgb())

        // Coil shows the theme placeholder while the featured image loads.
        blogHolder.binding.ivGridPost.load(blog.featured_image_src) {
            placeholder(ThemeColors.getPlaceholderImageRes())
        }

        blogHolder.binding.tvGridDate.text =
            Utils.formatDate(blog.date, "d MMM yyyy")

        blogHolder.binding.tvGridPostDescription.setTextColor(ThemeColors.getPrimaryTextColor().toArgb())

        // title.rendered has its HTML removed before translation; a null rendered title gives an
        // empty string, and the text view is filled only when PopularBlogTitleSetter is called.
        Translator.translate(Html.fromHtml(blog.title.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString(),
            PopularBlogTitleSetter(blogHolder))

        blogHolder.binding.root.setOnClickListener {
            onBlogSelected(blog)
        }

    }

    class PopularBlogViewHolder(val binding: LayoutItemPopularBlogBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            val VIEW_TYPE = 0
        }

    }
}
