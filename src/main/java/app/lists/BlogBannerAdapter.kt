/*
 * Binds a fixed list of blog posts to banner rows. Each row loads the featured image with Coil,
 * shows the translated plain-text title and formatted date, applies theme colours, and reports
 * taps on the container to the click callback. The list is taken once at construction and is not
 * changed here, so the item count always equals its size.
 */
package app.lists

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.translation.Translator
import selbetra.BlogBannerBinding
import app.glue.ColorUtils
import app.theme.ThemeColors
import app.utility.Utils
import coil.imageLoader
import coil.request.ImageRequest
import com.obvomex.wordpress.network.models.asyncDashboard.Value

class BlogBannerAdapter(
    private val blogs: List<Value>,
    private val onBlogClick: (Value) -> Unit
) : RecyclerView.Adapter<BlogBannerAdapter.BlogBannerViewHolder>() {

    class BlogBannerViewHolder(val binding: BlogBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = blogs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogBannerViewHolder {
        val binding = BlogBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BlogBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BlogBannerViewHolder, position: Int) {
        val item = blogs[position]
        holder.binding.apply {
            // The listener sets the image view's height from its width once the image loads, so
            // the banner height follows the width the row is laid out at.
            val request = ImageRequest.Builder(ivBlog.context)
                .data(item.featured_image_src)
                .target(ivBlog)
                .placeholder(ThemeColors.getPlaceholderImageRes())
                .listener(ImageSizeCallback(holder))
                .placeholder(ThemeColors.getPlaceholderImageRes())
                .build()

            ivBlog.context.imageLoader.enqueue(request)

            // The title arrives as rendered HTML, so it is parsed and flattened to plain text
            // before translation, and a null title becomes an empty string. Translated text is
            // applied only inside the callback.
            Translator.translate(Html.fromHtml(item.title.rendered ?: "", 0).toString()) { tvBlogTitle.text = it }
            Translator.translate(Utils.formatDate(item.date, "d MMM yyyy")) { tvBlogDate.text = it }
            container.setBackgroundColor(ColorUtils.toColorInt(ThemeColors.getSurfaceVariantColor()))
            tvBlogTitle.setTextColor(ColorUtils.toColorInt(ThemeColors.getPrimaryTextColor()))
            container.setOnClickListener { onBlogClick(item) }
        }
    }
}
