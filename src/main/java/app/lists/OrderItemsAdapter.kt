/*
 * Binds order line items to rows showing a rounded product image behind a shimmer placeholder, a
 * cost prefixed by the currency symbol, a name, a comma-joined metadata line and the quantity.
 * Text colors are fixed when the adapter is created. Names and metadata reach their views only
 * through callbacks passed to b_2.translate. The showSeparator flag decides whether separators and
 * the rating bar appear. Each bind attaches fresh click listeners that capture that row's item.
 */
package app.lists

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.ui.grid.Components
import app.ui2.ItemActionListener
import app.translation.Translator as b_2
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.order.LineItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class OrderItemsAdapter(
    private val itemList: ArrayList<LineItem>,
    val context: Context,
    private val currencySymbol: String,
    private val showSeparator: Boolean,
    @JvmField val onTextClick: (String) -> Unit
) : RecyclerView.Adapter<OrderItemsAdapter.OrderItemViewHolder>() {
    /**
     * Computed once from ThemeColors.theme at construction, so a theme switch only takes effect
     * with a new adapter.
     */
    private val primaryTextColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray31
    private val secondaryTextColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray82 else ThemeColors.gray176

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ordered_products_list_background, parent, false)
        return OrderItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        holder.variationsText.setTextColor(secondaryTextColor.toArgb())
        holder.productName.setTextColor(primaryTextColor.toArgb())
        holder.costText.setTextColor(primaryTextColor.toArgb())

        val item = itemList[position]
        // A missing image or src becomes an empty string, which is still handed to Glide.
        val imgSrc = item.image?.src ?: ""

        // Any exception while building the shimmer or starting the Glide request is printed and
        // binding goes on, so the text fields below are still filled.
        try {
            Shimmer.ColorHighlightBuilder()
                .setDuration(1800L)
                .setBaseAlpha(0.7f)
                .setHighlightAlpha(0.6f)
                .setDirection(0)
                .setAutoStart(true)
                .setBaseColor(Components.baseColor.toArgb())
                .setHighlightColor(Components.highlightColor.toArgb())
                .build().let { shimmer ->
                    val shimmerDrawable = ShimmerDrawable().apply { setShimmer(shimmer) }
                    // The shimmer drawable animates while the image loads, and
                    // ThemeColors.placeholderRes replaces it on error. CenterCrop runs before
                    // RoundedCorners(20), so the corners are rounded on the cropped bitmap.
                    Glide.with(context)
                        .load(imgSrc)
                        .transform(CenterCrop(), RoundedCorners(20))
                        .placeholder(shimmerDrawable)
                        .error(ThemeColors.placeholderRes)
                        .fallback(ThemeColors.placeholderRes)
                        .into(holder.productImage)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Parsed as HTML, so entities or markup in the symbol or total are rendered instead of
        // shown raw.
        holder.costText.text = Html.fromHtml(
            currencySymbol + item.total,
            Html.FROM_HTML_MODE_COMPACT
        )

        // parent_name wins when present; otherwise name is used, and a null name becomes an empty
        // string.
        if (item.parent_name.isNullOrEmpty()) {
            b_2.translate(item.name ?: "") {
                holder.productName.text = it
            }
        } else {
            b_2.translate(item.parent_name) {
                holder.productName.text = it
            }
        }

        // Each entry appends "key: value,", so Size/L and Color/Red give "Size: L,Color: Red,"
        // with a trailing comma. A null or empty list leaves it empty.
        var metaData = ""
        if (item.meta_data?.isNotEmpty() == true) {
            item.meta_data!!.forEach {
                metaData += "${it.display_key}: ${it.display_value},"
            }
        }

        // An empty string hides the view with GONE so the row collapses; otherwise the view is
        // shown before its text arrives through the callback.
        if (metaData.isEmpty()) {
            holder.variationsText.visibility = View.GONE
        } else {
            holder.variationsText.visibility = View.VISIBLE
            b_2.translate(metaData) {
                holder.variationsText.text = it
            }
        }

        holder.quantityText.text = item.quantity.toString()

        val ratingBar = holder.ratingBar
        val separator = holder.separator

        // With separators on, only the first row hides its separator; with them off, both the
        // separator and the rating bar are hidden.
        if (showSeparator) {
            if (position == 0) separator.visibility = View.GONE
            separator.setBackgroundColor(
                ThemeColors.pickByTheme(
                    ThemeColors.gray65,
                    ThemeColors.gray207
                ).toArgb()
            )
        } else {
            separator.visibility = View.GONE
            ratingBar.visibility = View.GONE
        }

        // Inside apply, this is the line item and this@OrderItemsAdapter is the adapter. The
        // listeners are rebuilt on every bind, so they hold the item bound at this position.
        item.apply {
            holder.ratingBar.setOnClickListener(LineItemClickListener(this@OrderItemsAdapter, this))
            holder.rootView.setOnClickListener(
                ItemActionListener(
                    this@OrderItemsAdapter,
                    this,
                    1
                )
            )
        }
    }

    /**
     * Looks up each child view once per holder, so later binds reuse these references.
     */
    inner class OrderItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val productName: TextView = itemView.findViewById(R.id.tv_product_name)
        val variationsText: TextView = itemView.findViewById(R.id.tv_product_variations)
        val productImage: ImageView = itemView.findViewById(R.id.img_product_image)
        val quantityText: TextView = itemView.findViewById(R.id.tv_product_quantity)
        val costText: TextView = itemView.findViewById(R.id.tv_product_cost)
        val ratingBar: RatingBar = itemView.findViewById(R.id.rb_product_rating)
        val separator: View = itemView.findViewById(R.id.vw_separator)
        val rootView: View = itemView.findViewById(R.id.order_product_root)
    }
}
