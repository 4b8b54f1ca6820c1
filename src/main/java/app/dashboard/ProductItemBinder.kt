/*
 * Fills one product cell on the dashboard from a Value. It looks up the child views, paints them
 * with the current theme colours, and sets the wishlist heart, discount badge, image, rating,
 * title, prices, stock text and cart controls. Wishlist, settings and cart data come from the
 * ApiData singleton, which is created lazily before each use. Login state comes from
 * CMS_SHARED_PREFERENCES, and prices, theme config and loading state from the fragment. Click
 * listeners receive the same view references, so the add button and the plus/minus stepper can
 * swap states after binding.
 */
package app.dashboard

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.ViewBindingUtils
import app.util.ViewUtils
import app.glue.ColorUtils
import app.lists.DashboardClickListener
import app.product.ui.ProductFavoriteClickListener
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.theme.primaryTextColor
import app.utility.Utils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Image
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.settings.SettingsData

internal class ProductItemBinder(private val fragment: DashboardFragment) {

	/**
	 * The view may be a recycled cell, so every visibility is set again here, including the old
	 * price.
	 */
	fun bindProductItem(
		position: Int,
		product: Value,
		list: List<Value>,
		view: View
	) {
		val ivProduct = view.findViewById<ImageView>(R.id.iv_product)
		val rbProduct = view.findViewById<RatingBar>(R.id.rb_product)
		val tvProductTitle = view.findViewById<TextView>(R.id.tv_product_title)
		val tvReviewCount = view.findViewById<TextView>(R.id.tv_review_count)
		val tvOldPrice = view.findViewById<TextView>(R.id.tv_old_price)
		val tvNewPrice = view.findViewById<TextView>(R.id.tv_new_price)
		val tvQuantity = view.findViewById<TextView>(R.id.tv_quantity)
		val cvProductPercentage = view.findViewById<RelativeLayout>(R.id.cv_product_percentage)
		val tvDiscountPercent = view.findViewById<TextView>(R.id.tv_discount_percent)
		val rlSaleProductParent = view.findViewById<RelativeLayout>(R.id.rl_sale_product_parent)
		val ivHeart = view.findViewById<ImageView>(R.id.iv_heart)
		val rlCart = view.findViewById<RelativeLayout>(R.id.rl_cart)
		val ivAddToCart: ImageView = view.findViewById(R.id.iv_add_to_cart)
		val ivMinus: ImageView = view.findViewById(R.id.iv_minus)
		val ivPlus: ImageView = view.findViewById(R.id.iv_plus)
		val tvCart: TextView = view.findViewById(R.id.tv_cart)
		val ivDiscountPercentage = view.findViewById<ImageView>(R.id.iv_discount_percentage)

		rlSaleProductParent.setBackgroundColor(ColorUtils.toColorInt(ThemeColors.cardBackgroundColor()))
		tvProductTitle.setTextColor(ColorUtils.toColorInt(ThemeColors.primaryTextColor()))
		tvReviewCount.setTextColor(ColorUtils.toColorInt(ThemeColors.secondaryTextColor()))
		tvOldPrice.setTextColor(ColorUtils.toColorInt(ThemeColors.secondaryTextColor()))
		tvNewPrice.setTextColor(ColorUtils.toColorInt(ThemeColors.primaryTextColor()))
		// DARK mode uses the dark icon and text colours. Any other mode uses the light ones.
		val plusMinusCanvas = ColorUtils.toColorInt(
			if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkIconColor else ThemeColors.lightIconColor
		)
		ivMinus.setColorFilter(plusMinusCanvas)
		ivPlus.setColorFilter(plusMinusCanvas)
		ivAddToCart.setColorFilter(plusMinusCanvas)
		tvCart.setTextColor(
			ColorUtils.toColorInt(
				if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkTextColor else ThemeColors.lightTextColor
			)
		)

		// The heart's image and listener are still set below even when it is GONE.
		if (Utils.isWishlistEnabled)
			ivHeart.visibility = View.VISIBLE
		else
			ivHeart.visibility = View.GONE

		// Logged-out users always get the empty heart, and the wishlist is not read. Logged-in
		// users get the red heart when the wishlist contains product.id as a string, for example
		// "42" for id 42.
		if (!fragment.requireContext()
				.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
				.getBoolean(
					"isLoggedIn", false
				)
		) {
			ivHeart.setImageDrawable(
				ContextCompat.getDrawable(
					fragment.requireContext(), R.drawable.ic_heart
				)
			)
		} else {
			// The null check is repeated before each ApiData use so that every `!!` below finds an
			// instance.
			if (ApiData.instance == null) {
				ApiData.instance = ApiData()
			}
			if (ApiData.instance!!.getWishList(fragment.requireContext())
					.contains(product.id.toString())
			) {
				ivHeart.setImageDrawable(
					ContextCompat.getDrawable(
						fragment.requireContext(), R.drawable.ic_heart_red
					)
				)
			} else {
				ivHeart.setImageDrawable(
					ContextCompat.getDrawable(
						fragment.requireContext(), R.drawable.ic_heart
					)
				)
			}
		}

		ivHeart.setOnClickListener(
			ProductFavoriteClickListener(
				fragment, product, ivHeart
			)
		)

		// bind the discount for the product
		DashboardFragment.bindDiscountBadge(fragment, product, cvProductPercentage, tvDiscountPercent, ivDiscountPercentage)

		// bind the img for the product
		if (!product.images.isNullOrEmpty())
			// Only the first image's src is loaded. The load is skipped when images is null or
			// empty.
			ViewUtils.loadImage(
				ivProduct,
				product.images!![0].src
			)

		// bind the rating for the product
		rbProduct.rating = ViewUtils.toRating(product.average_rating)

		// bind the name for the product
		ViewBindingUtils.renderHtml(ViewUtils.cleanText(product.name), TextViewTextSetter2(tvProductTitle))

		// bind the number of review for the product
		tvReviewCount.text = "(" + product.rating_count + ")"

		// The rating and review count stay hidden until the fragment reports that its data is
		// loaded.
		ViewUtils.setVisible(rbProduct, fragment.isDataLoaded)
		ViewUtils.setVisible(tvReviewCount, fragment.isDataLoaded)

		// first is the regular price and second is the sale price, both as strings. Both are
		// formatted below with the store settings.
		val priceObject = Utils.getDisplayPrice(
			product, fragment.defaultData
		)
		if (ApiData.instance == null) {
			ApiData.instance = ApiData()
		}
		val getData: SettingsData? =
			ApiData.instance!!.getSettingsData(fragment.requireContext())
		// Decodes HTML entities in the currency symbol, so "&euro;" becomes "€". A null symbol
		// becomes empty.
		val sign: String = Html.fromHtml(
			fragment.defaultData.currency_symbol ?: "",
			Html.FROM_HTML_MODE_COMPACT
		).toString()
		val regularPrice = Utils.formatCurrency(priceObject.first, getData, sign)
		val salePrice = Utils.formatCurrency(priceObject.second, getData, sign)

		// The old price is struck through only when a regular price exists, the item is on sale
		// and the price is not "0.0". Otherwise the view is hidden.
		if (priceObject.first.length > 0 && product.on_sale && priceObject.first != "0.0") {
			tvOldPrice.visibility = View.VISIBLE
			ViewUtils.setStrikeThroughText(
				tvOldPrice,
				regularPrice
			)
		} else {
			tvOldPrice.visibility = View.GONE
		}

		// The new-price view always shows the second value, whether or not the item is on sale.
		tvNewPrice.text = salePrice

		// get the stock data for the product
		val quantityData =
			Utils.getStockStatus(fragment.requireContext(), product, fragment.currencyCode)
		// Stock text is rendered only when non-empty. Its colour follows the flag: true gives
		// in_stock and false gives out_of_stock.
		if (quantityData.first.isNullOrEmpty().not()) {
			ViewBindingUtils.renderHtml(
				quantityData.first ?: "",
				TextViewTextUpdater(tvQuantity)
			)
			if (quantityData.second) {
				tvQuantity.setTextColor(
					fragment.requireContext().getColor(
						R.color.in_stock
					)
				)
			} else {
				tvQuantity.setTextColor(
					fragment.requireContext().getColor(
						R.color.out_of_stock
					)
				)
			}
		}

		// Every condition must hold: a non-null, non-zero stock quantity, type "simple",
		// show_add_to_cart_on_listing_page equal to 1, and the web view flag not equal to 1.
		// Missing config makes showOnList false. For example, stock 5 with type "variable" hides
		// the row.
		val rlCartVisibility = kotlin.run {
			val config = fragment.defaultData.theme?.app_settings
			val enableWebView = config?.product_settings?.enable_web_view_interface_bool == 1
			val showOnList = config?.product_settings?.show_add_to_cart_on_listing_page == 1
			product.stock_quantity != null &&
					product.stock_quantity!! != 0 &&
					product.type != null &&
					product.type!!.isNotEmpty() &&
					product.type == "simple" &&
					showOnList &&
					!enableWebView
		}

		// INVISIBLE rather than GONE keeps the row's space, so cells keep the same height.
		rlCart.visibility = if (rlCartVisibility) View.VISIBLE else View.INVISIBLE
		rlCart.setOnClickListener(
			DashboardClickListener(
				3,
				ivAddToCart,
				rlCart
			)
		)

		// check if the product is already in cart
		if (ApiData.instance == null) {
			ApiData.instance = ApiData()
		}
		val cartProducts: ArrayList<CartProductItem> =
			ApiData.instance!!.getCartProducts(fragment.requireContext())
		// The cart is matched by product id. qty comes from the first matching item and is 0 with
		// no match.
		val isAdded = cartProducts.any { it.id == product.id }
		val qty = cartProducts.firstOrNull { it.id == product.id }?.let { it.quantity.toInt() } ?: 0

		// With a cart quantity of 2, the stepper shows "2" between plus and minus. With quantity
		// 0, or no cart entry, only the add button shows.
		if (isAdded && qty > 0) {
			ivAddToCart.visibility = View.GONE
			tvCart.visibility = View.VISIBLE
			tvCart.text = qty.toString()
			ivPlus.visibility = View.VISIBLE
			ivMinus.visibility = View.VISIBLE
		} else {
			ivAddToCart.visibility = View.VISIBLE
			tvCart.visibility = View.GONE
			ivPlus.visibility = View.GONE
			ivMinus.visibility = View.GONE
		}

		// Add and minus get all four cart views so each can switch between the add button and the
		// stepper. Plus only needs the count text.
		ivAddToCart.setOnClickListener(
			AddToCartClickListener(
				ivAddToCart,
				ivPlus,
				ivMinus,
				tvCart,
				product,
				fragment
			)
		)

		ivPlus.setOnClickListener(
			IncrementQuantityClickListener(
				fragment,
				tvCart,
				product,
				rlCart
			)
		)

		ivMinus.setOnClickListener(
			DecrementQuantityClickListener(
				ivAddToCart,
				ivPlus,
				ivMinus,
				tvCart,
				product,
				fragment
			)
		)

		// bind the whole product section
		rlSaleProductParent.setOnClickListener(
			FeaturedMoreInfoListener(
				fragment, product, 1
			)
		)
	}
}
