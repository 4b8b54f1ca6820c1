/*
 * Binds product categories from a dashboard Style into RecyclerView rows, each inflated from a
 * view binding held by ProductViewHolder. For each row, onBindViewHolder picks a layout and text
 * colour from product_categories_type. It fills both category labels with the translated,
 * HTML-stripped name, may tint the card background, sets the corner radius from
 * product_categories_shape and wires a click that reports the category id and name. The one Style
 * is shared by every row, so all rows get the same layout, colours and shape; only image, name and
 * id come from each Value.
 */
package app.lists

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import app.glue.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutItemProductCategoriesBinding
import app.extensions.isEnabled
import app.extensions.loadImage
import app.theme.ThemeColors
import app.translation.Translator
import com.obvomex.wordpress.network.models.asyncDashboard.Style
import com.obvomex.wordpress.network.models.asyncDashboard.Value

/**
 * products is read by index on each bind and its size is the item count, so changes to it must be
 * reported to the adapter.
 */
class ProductCategoriesAdapter(
    private val context: Context,
    private val products: ArrayList<Value>,
    private val style: Style,
    private val onProductSelected: (id: String, name: String) -> Unit
) : RecyclerView.Adapter<ProductCategoriesAdapter.ProductViewHolder>() {

    class ProductViewHolder(
        val binding: LayoutItemProductCategoriesBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = LayoutItemProductCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        val binding = holder.binding

        // Hides the image and shows only tvCategory1, colouring both labels with the colour
        // ThemeColors.itemOrHexColor picks from the default and solid text colours, the first
        // colour of categories_solid_text_color_object and the hex categories_solid_text_color.
        fun setupNoThumbnailLayout() {
            binding.ivProduct.visibility = View.GONE
            binding.tvCategory1.visibility = View.VISIBLE
            binding.tvCategory2.visibility = View.GONE
            val titleColor = ColorUtils.toColorModel(style.categories_solid_text_color_object?.app_data).colors?.firstOrNull()
            val textColor = ThemeColors.itemOrHexColor(
                ThemeColors.defaultTextColor,
                ThemeColors.solidTextColor,
                titleColor,
                style.categories_solid_text_color
            ).toArgb()
            binding.tvCategory1.setTextColor(textColor)
            binding.tvCategory2.setTextColor(textColor)
        }

        fun setupSquareCircularSliderLayout() {
            // A missing image src is passed to loadImage as an empty string.
            binding.ivProduct.loadImage(product.image?.src ?: "")
            binding.cvImage.strokeWidth = 0
            // Only tvCategory2 can show the name in this layout, and only when
            // show_product_category_name is enabled; tvCategory1 is hidden either way.
            if (style.show_product_category_name.isEnabled()) {
                binding.tvCategory1.visibility = View.GONE
                binding.tvCategory2.visibility = View.VISIBLE
            } else {
                binding.tvCategory1.visibility = View.GONE
                binding.tvCategory2.visibility = View.GONE
            }

            val tintColor = ColorUtils.toColorModel(style.categories_text_font_color_object?.app_data).colors?.firstOrNull()
            val textColor = ThemeColors.itemOrHexColor(
                ThemeColors.defaultTextColor,
                ThemeColors.fontTextColor,
                tintColor,
                style.categories_text_font_color
            ).toArgb()
            binding.tvCategory1.setTextColor(textColor)
            binding.tvCategory2.setTextColor(textColor)
        }

        // Layout and text colours depend on the category type
        when (style.product_categories_type) {
            // Any type other than 1 or 2 runs neither setup, so label visibility and colours stay
            // as the inflated or previously bound view had them.
            1 -> setupSquareCircularSliderLayout()
            2 -> setupNoThumbnailLayout()
        }

        // The name is stripped of HTML markup and entities before translation; both labels receive
        // it because the chosen layout decides which one is visible.
        Translator.translate(Html.fromHtml(
            product.name ?: "",
            Html.FROM_HTML_MODE_LEGACY
        ).toString()) { translation ->
            binding.tvCategory1.text = translation
        }
        Translator.translate(Html.fromHtml(
            product.name ?: "",
            Html.FROM_HTML_MODE_LEGACY
        ).toString()) { translation ->
            binding.tvCategory2.text = translation
        }

        // Background colouring applies only when the type is not 1 and there are 1 to 4 columns;
        // for example, type 2 with 3 columns is coloured, but type 1, or 5 columns, is not.
        if (style.product_categories_type != 1 && (style.product_categories_columns == 1 || style.product_categories_columns == 2
            || style.product_categories_columns == 3 || style.product_categories_columns ==
            4)
        ) {
            // If app_data is null, fall back to a solid background color if available
            if (style.categories_solid_bg_color_object?.app_data == null && !style.categories_solid_bg_color.isNullOrEmpty()) {
                // themedHexColor gets the two gray theme colours with the hex string, and its
                // result becomes the card's background.
                binding.cvImage.setCardBackgroundColor(
                    ThemeColors.themedHexColor(
                        ThemeColors.gray65,
                        ThemeColors.gray228,
                        style.categories_solid_bg_color
                    ).toArgb()
                )
            }
            // If app_data exists, apply only if it contains colors
            else if (style.categories_solid_bg_color_object?.app_data?.colors.let { !it.isNullOrEmpty() }) {
                // When app_data is null and the hex string is empty, colors is null, which
                // isNullOrEmpty counts as empty, so neither branch runs; here the gradient goes on
                // acvCategoryBg, not on cvImage as in the hex branch.
                binding.acvCategoryBg.applyGradient(
                    ThemeColors.themedColorModel(
                        ThemeColors.gray65,
                        ThemeColors.gray228,
                        ColorUtils.toColorModel(style.categories_solid_bg_color_object?.app_data)
                    )
                )
            }
        }

        // Each radius is converted from dp to pixels with the display density, so 10dp at density
        // 2.0 gives 20px; an unmatched shape string leaves the radius unchanged.
        when (style.product_categories_shape) {
            "round_corner" -> {
                binding.cvImage.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f,
                    context.resources?.displayMetrics
                )
            }

            "sharp_corner" -> {
                binding.cvImage.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0f,
                    context.resources?.displayMetrics
                )
            }

            "circular_corner" -> {
                // 100dp gives a fully rounded edge on cards whose shorter side is at most 200dp.
                binding.cvImage.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f,
                    context.resources?.displayMetrics
                )
            }
        }

        // The callback receives the id as a string and the raw, untranslated name with any markup
        // still in it, or an empty string when name is null.
        holder.binding.clMainContainer.setOnClickListener {
            onProductSelected(product.id.toString(), product.name ?: "")
        }
    }

    override fun getItemCount(): Int = products.size
}
