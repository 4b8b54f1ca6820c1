/*
 * Shows the cart's products in a RecyclerView. Each row gets its image, a translated name and
 * attribute line, theme colours, a price line built from store settings, and delete, plus and
 * minus handlers. onBindViewHolder calls updatePrice, which reads the currency symbol and settings
 * from the shared ApiData instance, parses the item's price and old price, and writes either one
 * price or a struck-through old price beside the new one. Text colours are picked once from
 * ThemeColors.theme when the adapter is built. The row background and price colours read
 * AppTheme.theme on each bind. Click handlers receive the adapter, the item and the position at
 * bind time.
 */
package app.lists

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import theme.AppTheme
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.translation.Translator as ViewBindings
import app.callbacks.FailureCallbackHandler
import app.callbacks.SuccessCallbackHandler as MultiCallbackHandler
import app.extensions.loadImage
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.utility.Utils
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.settings.SettingsDataItem
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.mlkit.nl.languageid.LanguageIdentificationOptions
import com.google.mlkit.nl.languageid.LanguageIdentifier
import java.math.BigDecimal

/**
 * items keeps a reference to the list the caller passed, not a copy, so getItemCount and binding
 * follow any later changes the caller makes to that list.
 */
class CartAdapter(
    context: Context,
    items: ArrayList<CartProductItem>,
    listener: (CartProductItem, Boolean, Int, Int) -> Unit,
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {
    /**
     * updatePrice uses context to read ApiData. context and listener are public fields, while
     * items stays private.
     */
    @JvmField val context: Context
    private val items: List<CartProductItem>
    @JvmField val listener: (CartProductItem, Boolean, Int, Int) -> Unit
    /**
     * These colour fields are evaluated once at construction. After a theme switch, these text and
     * icon colours change only for rows bound by a newly built adapter.
     */
    private val nameColor = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.gray26)
    private val variationsColor = ThemeColors.pickByTheme(ThemeColors.gray82, ThemeColors.gray176)
    private val deleteIconColor = ThemeColors.pickByTheme(ThemeColors.gray82, ThemeColors.gray176)
    private val iconColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray26
    private val quantityColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray31

    init {
        this.context = context
        this.items = items
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        return CartViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cart_product_list_background, parent, false),
        )
    }

    /**
     * Every view in the row is set again here because rows are recycled, and a row otherwise keeps
     * what the previous item set.
     */
    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val item: CartProductItem = items[position]
        val price = item.quantity.toFloat()
        // updatePrice can return early when parsing fails, and then productCost is left unchanged.
        updatePrice(item, holder)
        val url: String = item.imageUrl
        holder.productImage.loadImage(url)
        // translate receives the raw name and a setter that writes whatever string it is given
        // into productName.
        ViewBindings.translate(item.name, ProductNameSetter(holder))
        val productName: String = item.name
        val languageCallback = ProductNameTranslator(item, holder)

        // A new ML Kit identifier is created on each bind. With a 0.9 confidence threshold, names
        // it cannot identify that confidently are reported as undetermined.
        val languageIdentifier: LanguageIdentifier =
            com.google.mlkit.nl.languageid.LanguageIdentification.getClient(
                LanguageIdentificationOptions.Builder()
                    .setConfidenceThreshold(0.9f)
                    .build(),
            )
        // The result and any failure both go to the same ProductNameTranslator, wrapped in success
        // and failure handlers. They are delivered asynchronously by the returned Task.
        languageIdentifier.identifyLanguage(productName)
            .addOnSuccessListener(MultiCallbackHandler(languageCallback))
            .addOnFailureListener(FailureCallbackHandler(languageCallback))
        holder.productName.setTextColor(nameColor.toArgb())
        holder.variations.setTextColor(variationsColor.toArgb())
        holder.quantity.setTextColor(quantityColor.toArgb())
        holder.plusIcon.setColorFilter(iconColor.toArgb())
        holder.minusIcon.setColorFilter(iconColor.toArgb())
        holder.deleteIcon.setColorFilter(deleteIconColor.toArgb())
        // The background drawable follows AppTheme.theme, not the ThemeColors.theme used for the
        // colours above.
        var drawableRes: Int = R.drawable.add_to_cart_page
        if (AppTheme.theme == ThemeMode.DARK) {
            drawableRes = R.drawable.add_to_cart_page_dark
        }
        holder.addToCartLayout.setBackgroundResource(drawableRes)
        // The shimmer sweeps left to right over 1800 ms and starts by itself. It is shown as the
        // placeholder until Coil's request completes.
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1800)
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(0.6f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()
        val shimmerDrawable = ShimmerDrawable()
        shimmerDrawable.setShimmer(shimmer)
        val imageLoader = holder.productImage.context.imageLoader
        // Coil loads url into productImage with a 20-pixel radius on all four corners and shows
        // img_placeholder if the load fails.
        val request: ImageRequest =
            ImageRequest.Builder(holder.productImage.context)
                .data(url)
                .target(holder.productImage)
                .placeholder(shimmerDrawable)
                .error(
                    ResourcesCompat.getDrawable(
                        holder.productImage.resources,
                        R.drawable.img_placeholder,
                        null,
                    ),
                )
                .transformations(
                    RoundedCornersTransformation(
                        20.0f,
                        20.0f,
                        20.0f,
                        20.0f,
                    ),
                )
                .build()
        imageLoader.enqueue(request)
        // The attributes string goes through the same translate call, with a setter for this row.
        ViewBindings.translate(item.attributes, SubtitleSetter2(holder))
        // The delete handler is given the adapter, the item and the position as it was at this
        // bind.
        holder.deleteIcon.setOnClickListener(
            CartItemDialogClickListener(
                this,
                item,
                position,
            ),
        )

        // Conditionally hide variations if empty
        val isVariationsTextEmpty = item.attributes.isEmpty()
        // Variations are hidden when empty and shown otherwise, so a recycled row does not keep
        // the previous item's visibility.
        if (isVariationsTextEmpty) {
            holder.variations.visibility = View.GONE
        } else {
            holder.variations.visibility = View.VISIBLE
        }
        // The plus and minus handlers also receive the holder, along with the item, the adapter
        // and the bind-time position.
        holder.plusIcon.setOnClickListener(
            CartQuantityClickListener(
                item,
                holder,
                this,
                position,
            ),
        )
        holder.minusIcon.setOnClickListener(
            QuantityDecrementClickListener(
                item,
                holder,
                this,
                position,
            ),
        )
        // quantity is a string and is shown as it is.
        holder.quantity.text = item.quantity
    }

    /**
     * Builds the price line in productCost from the item's price and oldPrice strings, using the
     * settings and currency symbol held by the ApiData singleton. If parsing or formatting throws,
     * it returns without touching productCost.
     */
    fun updatePrice(productItem: CartProductItem, cartViewHolder: CartViewHolder) {
        // ApiData.instance is created on first use. The same check is repeated before settings are
        // read.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val data = ApiData.instance!!.getDefaultData(context)
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val settings: SettingsData? = ApiData.instance!!.getSettingsData(context)
        var price = ""
        var currencySymbol = ""
        var oldPrice = ""
        var actualPrice = 0.0
        // When settings are present, each of the three ids must appear at least once, or indexing
        // [0] throws outside the try blocks. When an id repeats, the first match is used.
        if (settings != null) {
            val decimalPoints = ArrayList<SettingsDataItem>()
            for (i in settings) {
                if (i.id == "woocommerce_price_num_decimals") {
                    decimalPoints.add(i)
                }
            }
            val tempDecimalPoint = decimalPoints[0].value.toString()
            val thousandSeparator = ArrayList<SettingsDataItem>()
            for (i in settings) {
                if (i.id == "woocommerce_price_thousand_sep") {
                    thousandSeparator.add(i)
                }
            }
            val tempThousandSeparator = thousandSeparator[0].value.toString()
            // The separator is HTML-decoded, so an entity such as &amp; becomes a plain &.
            var thousSeparator: String?
            thousSeparator =
                (if (tempThousandSeparator == null) "" else tempThousandSeparator) as String?
            thousSeparator = Html.fromHtml(thousSeparator, Html.FROM_HTML_MODE_COMPACT).toString()
            val decimalSeparator = ArrayList<SettingsDataItem>()
            for (i in settings) {
                if (i.id == "woocommerce_price_decimal_sep") {
                    decimalSeparator.add(i)
                }
            }
            val tempDecimalSeparator = decimalSeparator[0].value.toString()
            var decimalSeparator1: String?
            decimalSeparator1 =
                (if (tempDecimalSeparator == null) "" else tempDecimalSeparator) as String?
            decimalSeparator1 = Html.fromHtml(decimalSeparator1, Html.FROM_HTML_MODE_COMPACT).toString()
        }
        // A null currency symbol becomes an empty string, and the symbol is then HTML-decoded the
        // same way.
        currencySymbol =
            if (data.currency_symbol == null) "" else data.currency_symbol.toString()
        currencySymbol = Html.fromHtml(currencySymbol, Html.FROM_HTML_MODE_COMPACT).toString()
        try {
            // An empty price or oldPrice counts as 0.0 without calling parseCurrency.
            val salePrice: Double = if (productItem.price.isNotEmpty()) {
                Utils.parseCurrency(productItem.price, settings, currencySymbol)
            } else {
                0.0
            }
            actualPrice = if (productItem.oldPrice.isNotEmpty()) {
                Utils.parseCurrency(productItem.oldPrice, settings, currencySymbol)
            } else {
                0.0
            }
            // Passing the value through BigDecimal keeps it out of scientific notation. For
            // example, a Double printed as 1.0E7 reaches formatCurrency as the plain string
            // 10000000.
            price = Utils.formatCurrency(
                BigDecimal(salePrice.toString()).toPlainString().toString(),
                settings,
                currencySymbol,
            )
            oldPrice = Utils.formatCurrency(
                BigDecimal(actualPrice.toString()).toPlainString().toString(),
                settings,
                currencySymbol,
            )
        } catch (e: Exception) {
            // On any exception here, productCost keeps its current text.
            e.printStackTrace()
            return
        }

        try {
            // actualPrice is 0.0 when oldPrice is empty or parses to zero. In that case only the
            // sale price is shown, in bold.
            if (actualPrice == 0.0) {
                cartViewHolder.productCost.text =
                    Html.fromHtml(
                        "<b><font color=#333333>$price</font></b>",
                        Html.FROM_HTML_MODE_COMPACT,
                    )
                // The light-mode HTML is always set first and then replaced in dark mode, so the
                // dark colour is the one that remains.
                if (AppTheme.theme == ThemeMode.DARK) {
                    cartViewHolder.productCost.text =
                        Html.fromHtml(
                            "<b><font color=#FFFFFF>$price</font></b>",
                            Html.FROM_HTML_MODE_COMPACT,
                        )
                }
            } else {
                // With an old price, the line shows the old price struck through and bold in grey,
                // then a space, then the sale price. For example, oldPrice 20 and price 15 show a
                // struck 20 before 15, each as formatCurrency formats it.
                val actualPriceView = cartViewHolder.productCost
                actualPriceView.text =
                    Html.fromHtml(
                        "<s><b><font color=#a1a1a1>" + oldPrice + "</font></b></s> " + "<font color=#333333>" + price + "</font>",
                        Html.FROM_HTML_MODE_COMPACT,
                    )
                if (AppTheme.theme == ThemeMode.DARK) {
                    actualPriceView.text =
                        Html.fromHtml(
                            "<s><b><font color=#525252>" + oldPrice + "</font></b></s> " + "<font color=#FFFFFF>" + price + "</font>",
                            Html.FROM_HTML_MODE_COMPACT,
                        )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up all nine views once per inflated row. Each view must exist in
     * cart_product_list_background, or the !! throws while the holder is created.
     */
    class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productImage: ImageView
        val productName: TextView
        val productCost: TextView
        @JvmField val quantity: TextView
        val variations: TextView
        @JvmField val deleteIcon: ImageView
        val plusIcon: ImageView
        val minusIcon: ImageView
        val addToCartLayout: RelativeLayout

        init {
            productImage = itemView.findViewById(R.id.img_product_image)!!
            productName = itemView.findViewById(R.id.tv_product_name)!!
            productCost = itemView.findViewById(R.id.tv_product_cost)!!
            quantity = itemView.findViewById(R.id.tv_product_quantity)!!
            variations = itemView.findViewById(R.id.tv_product_variations)!!
            deleteIcon = itemView.findViewById(R.id.iv_delete)!!
            plusIcon = itemView.findViewById(R.id.iv_plus)!!
            minusIcon = itemView.findViewById(R.id.iv_minus)!!
            addToCartLayout = itemView.findViewById(R.id.rl_add_to_cart)!!
        }
    }
}
