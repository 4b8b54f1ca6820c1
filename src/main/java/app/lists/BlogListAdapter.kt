/*
 * Adapter that shows one row per blog category Value, each inflated from the blog-categories item
 * layout and styled from one shared Style. onBindViewHolder sets the name with HTML removed. It
 * takes text and background colors from the Style's color objects or hex strings through
 * ThemeColors and ColorUtils, and sets the card corner radius from the shape name. It also wires a
 * click that reports the category's id and raw name to onBlogSelected. Every row gets the same
 * styling; only the name, id and click payload differ by position.
 */
package app.lists

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import app.glue.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.asyncDashboard.Style
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import selbetra.LayoutItemBlogCategoriesBinding

/**
 * blogs is indexed directly by adapter position, so its size is the item count; onBlogSelected
 * receives the id as a string and the name as stored, with any HTML left in.
 */
class BlogListAdapter internal constructor(
    private val context: Context,
    private val blogs: List<Value>,
    private val style: Style,
    private val onBlogSelected: (String, String) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_blog_categories, parent, false)
        return BlogListViewHolder(LayoutItemBlogCategoriesBinding.bind(view))
    }

    override fun getItemCount(): Int = blogs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BlogListViewHolder.
        val blogHolder = holder as BlogListViewHolder
        val blog = blogs[position]
        // Radii are in dp and are converted to pixels below with the display density; for example,
        // 10 dp at density 2.0 gives 20 px for round_corner.
        val cornerRadiusInDp: Float = 10f
        val sharpRadiusInDp: Float = 0f
        val circularRadiusInDp : Float = 100f

        // Converts HTML in the name to plain text, so a name such as "News &amp; Tips" displays as
        // "News & Tips"; a null name shows as empty.
        Html.fromHtml(blog.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString().let {
            blogHolder.binding.tvCategory.text = it
        }

        // itemOrHexColor receives the two theme defaults, the first color of the text-color object
        // as converted by ColorUtils, and the plain hex string; which of these is used is decided
        // inside itemOrHexColor.
        val textColor =  ThemeColors.itemOrHexColor(
            ThemeColors.defaultTextColor,
            ThemeColors.solidTextColor,
            ColorUtils.toColorModel(style.blog_categories_text_color_object?.app_data).colors?.get(0),
            style.blog_categories_text_color)

        blogHolder.binding.tvCategory.setTextColor(textColor.toArgb())


        // The plain hex background is used only when there is no background color object and the
        // hex string is non-empty. Otherwise a gradient brush goes on acvCategoryBg, but only if
        // the object's color list is non-empty; when neither holds, the background is not touched.
        if (style.blog_categories_bg_color_object?.app_data == null && !style.blog_categories_bg_color.isNullOrEmpty()) {
            val backgroundColor = ThemeColors.pickColorFromHex(
                ThemeColors.gray65,
                ThemeColors.gray228,
                style.blog_categories_bg_color
            )
            blogHolder.binding.cvImage.setCardBackgroundColor(backgroundColor.toArgb())

        } else {
            style.blog_categories_bg_color_object?.app_data?.let {
                if (!it.colors.isNullOrEmpty())
                    blogHolder.binding.acvCategoryBg.applyGradient(
                        ThemeColors.createBackgroundBrush(
                            ThemeColors.gray65,
                            ThemeColors.gray228,
                            ColorUtils.toColorModel(it)
                        )
                    )
            }
        }

        // Only the three listed shape names set a radius; any other value or null leaves the
        // card's current radius as it is.
        when (style.blog_categories_shape) {
            "round_corner" -> {
                blogHolder.binding.cvImage.radius =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        cornerRadiusInDp,
                        context.resources?.displayMetrics
                    )
            }
            "sharp_corner" -> {
                blogHolder.binding.cvImage.radius =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sharpRadiusInDp,
                        context.resources?.displayMetrics
                    )
            }
            "circular_corner" -> {
                blogHolder.binding.cvImage.radius =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        circularRadiusInDp,
                        context.resources?.displayMetrics
                    )
            }

        }

        // The listener captures this position's blog, so rebinding a recycled holder replaces it
        // with the new row's payload.
        blogHolder.binding.root.setOnClickListener {
            onBlogSelected(
                blog.id.toString(),
                blog.name ?: ""
            )
        }

    }

    class BlogListViewHolder(val binding: LayoutItemBlogCategoriesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            val VIEW_TYPE = 0
        }

    }
}
