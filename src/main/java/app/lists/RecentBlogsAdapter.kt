package app.lists

import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutItemRecentBlogsBinding
import app.texts.Texts
import app.theme.ThemeColors
import app.utility.Utils
import coil.load
import coil.transform.RoundedCornersTransformation
import com.obvomex.wordpress.network.models.asyncDashboard.Style
import com.obvomex.wordpress.network.models.asyncDashboard.Value

class RecentBlogsAdapter(
    private val blogs: List<Value>,
    private val style: Style,
    private val onBlogSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecentBlogsAdapter.BlogViewHolder>() {

    class BlogViewHolder(val binding: LayoutItemRecentBlogsBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * Unused by this adapter, which overrides no getItemViewType and so always uses type
             * 0.
             */
            const val VIEW_TYPE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogViewHolder {
        val binding = LayoutItemRecentBlogsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BlogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BlogViewHolder, position: Int) {
        val blog = blogs[position]
        // A new background drawable is built per bind, so rows share no mutable drawable state;
        // stroke 3 and radius 20 are in pixels, not dp.
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ThemeColors.inverseBackground.toArgb())
            setStroke(3, ThemeColors.secondaryBorderColor.toArgb())
            cornerRadius = 20f
        }

        holder.binding.recentBlogCard.background = drawable

        // Both branches set the image, so a recycled row never keeps the previous blog's picture;
        // empty or null URLs show the placeholder.
        if (!blog.featured_image_src.isNullOrEmpty()) {
            holder.binding.ivRecentBlog.load(blog.featured_image_src) {
                transformations(RoundedCornersTransformation(10f))
                placeholder(ThemeColors.placeholderImageRes)
            }
        } else {
            holder.binding.ivRecentBlog.setImageResource(ThemeColors.placeholderImageRes)
        }

        blog.title.rendered.let { title ->
            Texts.lookup(Html.fromHtml(title ?: "", Html.FROM_HTML_MODE_LEGACY).toString()) { holder.binding.tvRecentBlogTitle.text = it }
        }
        holder.binding.tvRecentBlogTitle.setTextColor(ThemeColors.primaryTextColor.toArgb())
        // The pattern gives dates such as "5 Mar 2024".
        val formattedDate = Utils.formatDate(blog.date, "d MMM yyyy")
        holder.binding.tvRecentBlogDate.text = formattedDate

        holder.binding.recentBlogCard.setOnClickListener { onBlogSelected(blog) }
    }

    override fun getItemCount(): Int = blogs.size
}
