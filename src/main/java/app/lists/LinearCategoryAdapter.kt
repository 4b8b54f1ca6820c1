/*
 * Adapter that lists blog categories one per row using the single-column category layout, all
 * styled by one shared Style. Each bind strips HTML from the name and passes it to
 * Translator.translate, whose callback BlogCategoryTitleSetter writes the result into the row.
 * Colors are parsed from hex strings with android.graphics.Color or come from the first entry of a
 * color object, and gradients come from the background color object. Card corners follow the shape
 * name, and a click reports the category id and raw name to onBlogSelected.
 */
package app.lists

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import app.glue.ColorUtils
import app.translation.Translator
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.asyncDashboard.Style
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import selbetra.LayoutItemBlogCategoriesColumns1Binding

class LinearCategoryAdapter internal constructor(
    private val context: Context,
    private val blogs: List<Value>,
    private val style: Style,
    private val onBlogSelected: (String, String) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_blog_categories_columns_1, parent, false)
        return BlogCategoriesColumnsViewHolder(LayoutItemBlogCategoriesColumns1Binding.bind(view))
    }

    override fun getItemCount(): Int = blogs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BlogCategoriesColumnsViewHolder.
        val blogHolder = holder as BlogCategoriesColumnsViewHolder
        val blog = blogs[position]
        val cornerRadiusInDp: Float = 10f
        val sharpRadiusInDp: Float = 0f
        val circularRadiusInDp: Float = 100f

        // The title is not set here; the row's text view changes only when translate invokes
        // BlogCategoryTitleSetter with the result.
        Translator.translate(Html.fromHtml(blog.name ?: "", Html.FROM_HTML_MODE_COMPACT).toString(),
            BlogCategoryTitleSetter(blogHolder))

        // The plain hex text color is used only when there is no color object; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        if (style.blog_categories_text_color_object?.app_data == null && !style.blog_categories_text_color.isNullOrEmpty()) {
            blogHolder.binding.tvCategory.setTextColor(
                Color.parseColor(
                    style.blog_categories_text_color
                        ?: ""
                )
            )
        } else {
            // With a color object, the first color's hex is used, and it defaults to #000000 when
            // that hex is null; an empty color list leaves the text color unchanged.
            style.blog_categories_text_color_object?.app_data?.let {
                if (!it.colors.isNullOrEmpty())
                    blogHolder.binding.tvCategory.setTextColor((Color.parseColor(it.colors[0].hex ?: "#000000")))
            }
        }
        // The background follows the same precedence: a non-empty hex string with no color object
        // fills the card, and otherwise a non-empty color list becomes a gradient on
        // acvCategoryBg.
        if (style.blog_categories_bg_color_object?.app_data == null && !style.blog_categories_bg_color.isNullOrEmpty()) {
            blogHolder.binding.cvImage.setCardBackgroundColor(
                ColorStateList.valueOf(
                    Color.parseColor(style.blog_categories_bg_color)
                )
            )

        } else {
            style.blog_categories_bg_color_object?.app_data?.let{
                if (!it.colors.isNullOrEmpty())
                    blogHolder.binding.acvCategoryBg.applyGradient(ColorUtils.toColorModel(it))
            }
        }

        // Radii in dp are converted with the display density; for example, circular_corner's 100
        // dp at density 3.0 is 300 px. Unlisted shape names leave the radius as it was.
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

        // Reports the id as a string and the name as stored, before HTML removal and translation.
        blogHolder.binding.root.setOnClickListener {
            onBlogSelected(
                blog.id.toString(),
                blog.name ?: ""
            )
        }

    }

    class BlogCategoriesColumnsViewHolder(val binding: LayoutItemBlogCategoriesColumns1Binding) :
        RecyclerView.ViewHolder(binding.root)
}
