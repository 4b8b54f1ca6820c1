/*
 * Keeps the app's cached shop and content data on the device. Each save method turns a model or
 * raw JSON string into text with Gson and stores it under its own key in the
 * "CMS_SHARED_PREFERENCES" preference file; the matching get method parses it back, mostly giving
 * null or an empty list when the key holds nothing. A few fields hold session state in memory,
 * such as loaded search terms, parsed default data and the last product opened. The companion
 * object is itself an ApiData, so every member can be called on the class name, while
 * ApiDataHolder hands out a separate shared instance created on first use. The cart is stored
 * oldest first and read back newest first.
 */
package com.obvomex.wordpress.network

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.widget.Toast
import app.preferences.PreferenceUtils
import androidx.core.content.edit
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.authCookies.AuthCookiesData
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.checkoutFields.CheckoutFieldData
import com.obvomex.wordpress.network.models.countries.CountryDataItem
import com.obvomex.wordpress.network.models.defaultData.AppMonetizationData
import com.obvomex.wordpress.network.models.defaultData.AppMonetizationDataItem
import com.obvomex.wordpress.network.models.defaultData.CustomColors
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.login.LoginData
import com.obvomex.wordpress.network.models.settings.SettingsData
import com.obvomex.wordpress.network.models.shipping.ShippingMethodResponse
import com.obvomex.wordpress.network.models.userProfile.Billing
import com.obvomex.wordpress.network.models.userProfile.Shipping
import com.obvomex.wordpress.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.AppLogger
import app.pages.PageItem

/**
 * It is open, which lets its companion object extend it; separate ApiData objects share what is in
 * preferences, but each keeps its own fields.
 */
open class ApiData {

    /**
     * Backing value for isActive; false until a caller sets it.
     */
    private var active = false
    /**
     * Held in memory only; setCategoryChildList and getCategoryChildList work on the stored copy
     * and never touch this field.
     */
    var categoryChildren: List<PageItem>? = null
    /**
     * Parsed form of the last string given to setDefaultData, null until then. getDefaultData does
     * not read it and parses the stored string again.
     */
    var defaultData: DefaultData? = null
    var currentPage = 1
    var currentPosition = 0
    var perPage = 1
    /**
     * Filled by whichever set*Search loader ran last; the four search kinds share this one field,
     * so loading one kind replaces what another kind had put here.
     */
    var searchTerms: ArrayList<String>? = null
    /**
     * The product and attribute text last passed to addRecentlyViewedProduct on this object.
     */
    private lateinit var selectedProductDetails: Pair<Value, String>
    /**
     * hasLoaded and isShippingDisabled together decide useBillingAsShipping.
     */
    var hasLoaded = false
    var isShippingDisabled = false

    /**
     * Plain wrapper around active, so callers read and write it as isActive.
     */
    var isActive: Boolean
        get() = active
        set(active) {
            this.active = active
        }

    /**
     * Each of these four loaders reads the list that the save*Search method with the same key
     * wrote.
     */
    fun setPostSearch(preferences: android.content.SharedPreferences) = loadSearchTerms(preferences, "postSearch")

    fun setPageSearch(preferences: android.content.SharedPreferences) = loadSearchTerms(preferences, "pageSearch")

    fun setProductSearch(preferences: android.content.SharedPreferences) = loadSearchTerms(preferences, "productSearch")

    fun setCustomSearch(preferences: android.content.SharedPreferences) = loadSearchTerms(preferences, "customSearch")

    /**
     * A missing key and an empty string both give null; otherwise the JSON array is parsed into
     * strings. Malformed JSON is not caught, so Gson's exception reaches the caller and
     * searchTerms keeps its old value.
     */
    private fun loadSearchTerms(preferences: android.content.SharedPreferences, key: String) {
        val json = preferences.getString(key, null)
        searchTerms = if (json.isNullOrEmpty()) null
        else Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
    }

    /**
     * Parses before storing, so malformed JSON throws from Gson before the stored copy is written.
     * The raw string, not a re-serialised model, is what getDefaultData later reads.
     */
    fun setDefaultData(context: Context, defaultData: String) {
        this.defaultData = Gson().fromJson(defaultData, DefaultData::class.java)
        PreferenceUtils.putString(
            context,
            "CMS_SHARED_PREFERENCES",
            0,
            "default_data",
            defaultData
        )
    }


    /**
     * Same as saveSettingsData: the string is stored without being parsed.
     */
    fun setSettingsData(context: Context, settingsData: String) = saveSettingsData(context, settingsData)

    fun addRecentlyViewedProduct(
        context: Context,
        product: Value,
        attributes: String
    ) {
        // Remembered before any storage work, so getSelectedProductDetails returns this product
        // even if the stored list below fails to parse.
        selectedProductDetails = Pair(product, attributes)
        val gson = Gson()
        val products = PreferenceUtils.getString(
            context,
            "CMS_SHARED_PREFERENCES",
            0,
            "recently_viewed_products",
            ""
        )
        // No stored list yet, so the product becomes the only entry. An absent key reads as ""
        // because that is the default passed in.
        if (products!!.isEmpty()) {
            val selectedProducts = ArrayList<Value?>()
            selectedProducts.add(product)
            val json = gson.toJson(selectedProducts)
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "recently_viewed_products",
                json
            )
        } else {
            var selectedProducts: ArrayList<Value>
            try {
                val type = object : TypeToken<ArrayList<Value?>?>() {}.type
                // An unparseable stored list is dropped, and the history restarts with just this
                // product.
                selectedProducts = gson.fromJson(products, type)
            } catch (e: Exception) {
                e.printStackTrace()
                selectedProducts = ArrayList()
            }

            // drop earlier entries of the same product, its parent or its variations
            run {
                var i = 0
                val length = selectedProducts.size
                // length is the size before any removal, and the list shrinks as matches go, so
                // the inner size check keeps indexes in range. Example: stored [A id 5, B id 7
                // parent 5, C id 9] and a product with id 5. A is removed and index 0 is checked
                // again. B then matches by parent and is removed. C stays, and the loop runs on
                // past the end until i reaches 3.
                while (i < length) {
                    if (i < selectedProducts.size) {
                        // Three cases count as the same item: equal ids, a stored variation whose
                        // parent is this product, or this product being a variation of a stored
                        // one. A null parent_id never matches on its own.
                        if (selectedProducts[i].id == product.id
                            || ((selectedProducts[i].parent_id != null) && (selectedProducts[i].parent_id == product.id))
                            || ((selectedProducts[i].id == product.parent_id) && (product.parent_id != null))
                        ) {
                            selectedProducts.removeAt(i)
                            // the next entry has moved into this index, check it again
                            i--
                        }
                    }
                    i++
                }
            }
            // Newest first. The list has no size cap, so it grows with each distinct product
            // viewed.
            selectedProducts.add(0, product)
            val json = gson.toJson(selectedProducts)
            val sharedPreferences =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
            // The core-ktx edit block applies by default, updating the in-memory preferences at
            // once and writing to disk later.
            sharedPreferences.edit { putString("recently_viewed_products", json) }
        }
    }

    /**
     * Returns the quantity of the first cart line with this product id, so other lines with the
     * same id but other attributes are not added in. An empty cart, no match or unparseable JSON
     * all give 0. The stored quantity must be non-null and a decimal integer string, or !! or
     * toInt() throws.
     */
    fun getQuantityOfProductAddedInCart(productId: Int, applicationContext: Context): Int {
        val gson = Gson()
        val cartProductsJson = PreferenceUtils.getString(
            applicationContext,
            "CMS_SHARED_PREFERENCES",
            0,
            "cart_products",
            ""
        )
        var cartProducts = ArrayList<CartProductItem>()
        if (cartProductsJson.isNotEmpty()) {
            val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
            try {
                cartProducts = gson.fromJson(cartProductsJson, type)
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }
            if (cartProducts.isNotEmpty()) {
                val cartProductItemList = ArrayList<CartProductItem>()
                for (cartProductItem in cartProducts) {
                    if (cartProductItem.id == productId) {
                        cartProductItemList.add(cartProductItem)
                    }
                }
                if (cartProductItemList.isNotEmpty()) {
                    return cartProductItemList.first().quantity!!
                        .toInt()
                }
            }
        }
        return 0
    }

        /**
         * Returns the stored list of extra pages, or an empty list when none is stored. It has no
         * try, so malformed JSON throws from Gson.
         */
        fun getMorePages(context: Context): ArrayList<Value> {
            val gson = Gson()
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "more_pages",
                ""
            )
            var morePages: ArrayList<Value> = ArrayList()
            if (json!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<Value?>?>() {}.type
                morePages = gson.fromJson(json, type)
            }
            return morePages
        }

        /**
         * Uses the order addRecentlyViewedProduct stored, so entries come newest first. Malformed
         * JSON is printed and yields an empty list rather than an exception.
         */
        fun getRecentlyViewedProducts(context: Context): ArrayList<Value> {
            val gson = Gson()
            val products = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "recently_viewed_products",
                ""
            )
            AppLogger.log("PRODUCTS", products)
            var recentlyViewedProducts: ArrayList<Value> = ArrayList()
            if (products!!.isNotEmpty()) {
                try {
                    val type = object : TypeToken<ArrayList<Value?>?>() {}.type
                    recentlyViewedProducts = gson.fromJson(products, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ArrayList()
                }
            }
            return recentlyViewedProducts
        }

        /**
         * Stores the string as given; getLoginData parses it on each read.
         */
        fun saveLoginData(context: Context, jsonLoginData: String) {
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "login_data",
                jsonLoginData
            )
        }

        /**
         * Gson returns null for empty input, so with nothing saved this gives null; malformed JSON
         * throws.
         */
        fun getLoginData(context: Context): LoginData? {
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "login_data",
                ""
            )
            return Gson().fromJson(json, LoginData::class.java)
        }

        fun saveUserProfileData(context: Context, jsonUserProfileData: String) {
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "user_profile_data",
                jsonUserProfileData
            )
        }

        /**
         * Reads the same key directly through getSharedPreferences; an empty value parses to null.
         */
        fun getUserProfileData(context: Context): UserProfileData? {
            val json = context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                .getString("user_profile_data", "").toString()
            return Gson().fromJson(json, UserProfileData::class.java)
        }


        fun getShippingMethodResponse(context: Context?): ShippingMethodResponse? {
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "shipping_method_response",
                ""
            )

            // Checks for empty explicitly, so an unsaved response gives null before Gson is
            // called.
            if (json!!.isEmpty()) return null
            return Gson().fromJson(
                json,
                ShippingMethodResponse::class.java
            )
        }

        /**
         * Gson writes a null billing model as the text "null". That text is not empty, so
         * getLocalBillingData parses it back to null instead of taking its empty branch.
         */
        fun saveLocalBillingData(context: Context?, localBillingData: Billing?) {
            val json = Gson().toJson(localBillingData)
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "local_billing_data",
                json
            )
        }

        fun getLocalBillingData(context: Context?): Billing? {
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "local_billing_data",
                ""
            )
            return if (json!!.isEmpty()) null else Gson().fromJson(json, Billing::class.java)
        }

        /**
         * Writes the same key as saveCheckoutFieldsResponse, so whichever runs last wins, and
         * getCheckoutFieldsResponse returns that value.
         */
        fun saveAdditionalFieldsToLocal(context: Context?, json: String) {
            PreferenceUtils.putString(context, "CMS_SHARED_PREFERENCES", 0, "local_additional_fields", json)
        }

        fun saveLocalShippingData(context: Context?, localShippingData: Shipping?) {
            val json = Gson().toJson(
                localShippingData
            )
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "local_shipping_data",
                json
            )
        }

        fun getLocalShippingData(context: Context?): Shipping? {
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "local_shipping_data",
                ""
            )
            return if (json!!.isEmpty()) null else Gson().fromJson(json, Shipping::class.java)
        }

        /**
         * Reads what saveBillingCountries stored, giving an empty list when nothing is stored.
         * Malformed JSON throws.
         */
        fun getBillingCountries(context: Context?): List<CountryDataItem> {
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "billing_countries",
                ""
            )
            val gson = Gson()
            var billingCountries: List<CountryDataItem> = ArrayList()
            if (json!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<CountryDataItem?>?>() {}.type
                billingCountries = gson.fromJson(json, type)
            }
            return billingCountries
        }

        fun saveAppMonetizationData(
            context: Context?,
            appMonetizationData: AppMonetizationData
        ) {

            // Starts as the unsorted input, so the original order is saved if sorting fails.
            var sortedData: Any? = appMonetizationData

            val gson = Gson()
            try {
                // Sorts by ad_position read as an integer, so "2" comes before "10", where a text
                // sort would put "10" first. If any position is not a number, parseInt throws, the
                // exception is printed and the unsorted data is stored. sortedWith returns a new
                // list and leaves the argument as it was.
                sortedData = appMonetizationData.sortedWith(
                    compareBy<AppMonetizationDataItem> { i ->
                        Integer.parseInt(
                            i.ad_position
                        )
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val json = gson.toJson(sortedData)
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "app_monetization_data",
                json
            )
        }

        /**
         * Returns the items in the order saveAppMonetizationData stored them; null when nothing is
         * stored.
         */
        fun getAppMonetizationData(context: Context?): AppMonetizationData? {
            val gson = Gson()
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "app_monetization_data",
                ""
            )
            return if (json!!.isEmpty()) null else gson.fromJson(
                json,
                AppMonetizationData::class.java
            )
        }

        /**
         * Accepts a list of any type. getBillingCountries can only read back elements whose JSON
         * fits the country model.
         */
        fun saveBillingCountries(context: Context?, billingCountries: ArrayList<*>?) {
            val gson = Gson()
            val json = gson.toJson(billingCountries)
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "billing_countries",
                json
            )
        }

        fun getShippingCountries(context: Context?): List<CountryDataItem> {
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "shipping_countries",
                ""
            )
            val gson = Gson()
            var shippingCountries: List<CountryDataItem> = ArrayList()
            if (json!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<CountryDataItem?>?>() {}.type
                shippingCountries = gson.fromJson(json, type)
            }
            return shippingCountries
        }

        fun saveShippingCountries(context: Context?, shippingCountries: ArrayList<*>?) {
            val gson = Gson()
            val json = gson.toJson(shippingCountries)
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "shipping_countries",
                json
            )
        }

        /**
         * Stored under "checkout_fields_data", which is a different key from the one
         * getCheckoutFieldsResponse reads.
         */
        fun saveCheckoutFields(context: Context?, checkoutFieldData: CheckoutFieldData) {
            val gson = Gson()
            val json = gson.toJson(checkoutFieldData)
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "checkout_fields_data",
                json
            )
        }

        /**
         * Source for getAllCountries and so also for getCountryList.
         */
        fun saveAllCountries(context: Context?, data: List<*>) {
            val gson = Gson()
            val json = gson.toJson(data)
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "all_countries",
                json
            )
        }

        fun getAllCountries(context: Context?): List<CountryDataItem> {
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "all_countries",
                ""
            )
            val gson = Gson()
            var allCountries: List<CountryDataItem> = ArrayList()
            if (json!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<CountryDataItem?>?>() {}.type
                allCountries = gson.fromJson(json, type)
            }
            return allCountries
        }

        /**
         * getDashboardData turns this back into a model, or gives null when the stored value is
         * empty.
         */
        fun saveDashboardData(context: Context, dashboardData: DashboardData) {
            val gson = Gson()
            val json = gson.toJson(dashboardData)
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "dashboard_data",
                json
            )
        }

        fun getDashboardData(context: Context): DashboardData? {
            val json = context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                .getString("dashboard_data", "").toString()
            return if (json.isEmpty()) null else Gson().fromJson(json, DashboardData::class.java)
        }

        /**
         * An empty string removes the key instead of storing "", so getAuthCookies then sees its
         * "" default and yields null. On this path the context must not be null, because of the
         * !!.
         */
        fun saveAuthCookies(context: Context?, authCookies: String) {
            if (authCookies.isEmpty()) {
                context!!.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit {
                    remove("auth_cookies")
                }
                return
            }
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "auth_cookies",
                authCookies
            )
        }

        /**
         * With nothing stored, Gson gets empty input and returns null.
         */
        fun getAuthCookies(context: Context?): AuthCookiesData? {
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "auth_cookies",
                ""
            )
            return Gson().fromJson(json, AuthCookiesData::class.java)
        }

        /**
         * Adds a line to the stored cart. New lines are appended, so the stored list stays oldest
         * first.
         */
        fun addToCart(context: Context, cartProduct: CartProductItem) {
            val gson = Gson()
            val cartProductsJson = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "cart_products",
                ""
            )
            // For the first item, the cart is created holding just this line.
            if (cartProductsJson!!.isEmpty()) {
                val cartProducts = ArrayList<CartProductItem?>()
                cartProducts.add(cartProduct)
                val json = gson.toJson(cartProducts)
                PreferenceUtils.putString(
                    context,
                    "CMS_SHARED_PREFERENCES",
                    0,
                    "cart_products",
                    json
                )
            } else {
                var cartProducts: ArrayList<CartProductItem>
                try {
                    val type = object : TypeToken<ArrayList<CartProductItem?>?>() {}.type
                    cartProducts = gson.fromJson(cartProductsJson, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An unparseable cart is replaced by an empty one, so the new line ends up as
                    // the only one.
                    cartProducts = ArrayList()
                }

                // Lines count as the same only when name, id and attributes all match. The same
                // product with other attributes gets its own line.
                val index =
                    cartProducts.indexOfFirst { cartProductItem -> cartProductItem.name == cartProduct.name && cartProductItem.id == cartProduct.id && cartProductItem.attributes == cartProduct.attributes }
                if (index >= 0) {
                    // Quantities are summed as integers and stored back as text; for example "2"
                    // plus "3" becomes "5". Both quantities must be non-null integer strings, or
                    // this throws.
                    cartProducts[index].quantity =
                        (cartProducts[index].quantity!!.toInt() + cartProduct.quantity!!.toInt()).toString()
                    // The merged line takes the newest prices, not the ones it was first added
                    // with.
                    cartProducts[index].price = cartProduct.price
                    cartProducts[index].oldPrice = cartProduct.oldPrice
                } else {
                    // Appended at the end, which getCartProducts then shows first.
                    cartProducts.add(cartProduct)
                }
                val json = gson.toJson(cartProducts)
                val sharedPreferences =
                    context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                sharedPreferences.edit { putString("cart_products", json) }
            }
        }

        /**
         * An empty key or unparseable JSON yields an empty list.
         */
        fun getCartProducts(context: Context): ArrayList<CartProductItem> {
            val gson = Gson()
            val cartProductsJson = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "cart_products",
                ""
            )
            // The list is later reversed and cast to ArrayList. Kotlin's reversed() only gives an
            // ArrayList for two or more items, so empty and one-item lists are returned as they
            // are.
            var cartProducts = ArrayList<CartProductItem>()
            if (cartProductsJson!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<CartProductItem?>?>() {}.type
                try {
                    cartProducts = gson.fromJson(cartProductsJson, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    cartProducts = ArrayList()
                }
            }
            // newest items first
            return if (cartProducts.isNotEmpty() && cartProducts.size != 1) cartProducts.reversed() as ArrayList<CartProductItem> else cartProducts
        }

        /**
         * position counts in the newest-first order that getCartProducts returns. If it is out of
         * range, the exception is printed and no line is removed.
         */
        fun removeCartProduct(position: Int, context: Context) {
            val gson = Gson()
            val cartProductsJson = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "cart_products",
                ""
            )
            val type = object : TypeToken<ArrayList<CartProductItem?>?>() {}.type
            var cartProducts: ArrayList<CartProductItem>
            try {
                cartProducts = gson.fromJson(cartProductsJson, type)
            } catch (e: Exception) {
                e.printStackTrace()
                cartProducts = ArrayList()
            }
            // Same reversal and cast rule as getCartProducts, so position lines up with that
            // method's order.
            if (cartProducts.isNotEmpty() && cartProducts.size != 1) cartProducts =
                cartProducts.reversed() as ArrayList<CartProductItem>
            try {
                cartProducts.removeAt(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val json = gson.toJson(cartProducts)

            val sharedPreferences =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
            sharedPreferences.edit { putString("cart_products", json) }
        }

        /**
         * Sets the quantity of a cart line; a variation's line (is_simple_product false) is found
         * by its variation id, any other by its product id.
         */
        fun setCartQuantity(context: Context, id: Int, is_simple_product: Boolean, quantity: String): Boolean {
            // The variation branch always returns true. If no line has that variation id, the cart
            // is rewritten with no change.
            if (is_simple_product) return setCartQuantity(context, id, quantity)
            // getCartProducts gives the stored list newest first; reversing it again restores the
            // stored order before it is written back.
            val cartProducts = ArrayList(getCartProducts(context).reversed())
            // variationId is held as text, so the Int id is compared in its string form; only the
            // first matching line changes.
            cartProducts.firstOrNull { it.variationId == id.toString() }?.quantity = quantity
            PreferenceUtils.putString(context, "CMS_SHARED_PREFERENCES", 0, "cart_products", Gson().toJson(cartProducts))
            return true
        }

        /**
         * Overwrites the quantity of the first line with this product id with the given text,
         * without checking it. With no stored cart it shows the error_updating_quantity toast and
         * returns false. Otherwise it returns true whether or not a line matched.
         */
        fun setCartQuantity(context: Context, id: Int, quantity: String): Boolean {
            val gson = Gson()
            val cartProductsJson = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "cart_products",
                ""
            )
            if (cartProductsJson!!.isEmpty()) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.error_updating_quantity),
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }
            var cartProducts: java.util.ArrayList<CartProductItem?>?
            try {
                val type = object : TypeToken<ArrayList<CartProductItem?>?>() {}.type
                cartProducts = gson.fromJson(cartProductsJson, type)
            } catch (e: Exception) {
                e.printStackTrace()
                cartProducts = java.util.ArrayList()
            }
            // When several lines share an id because their attributes differ, only the first one
            // is changed.
            val cartProductIndex =
                cartProducts!!.indexOfFirst { cartProductItem -> cartProductItem!!.id == id }
            if (cartProductIndex >= 0) {
                cartProducts[cartProductIndex]!!.quantity = quantity
            }
            val json = gson.toJson(cartProducts)
            val sharedPreferences =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
            sharedPreferences.edit { putString("cart_products", json) }
            return true
        }

        /**
         * A missing key and the stored value "0" both give an empty list. The data is parsed as a
         * raw ArrayList, so Gson returns generic forms: JSON objects become maps and numbers
         * become Doubles, not model classes.
         */
        fun getWishList(context: Context): ArrayList<*> {
            var wishList = ArrayList<Any>()
            val gson = Gson()
            val data = context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                .getString("wish_list", "").toString()
            if (data != "0") {
                if (data.isNotEmpty()) {
                    wishList = gson.fromJson<ArrayList<Any>>(
                        data,
                        ArrayList::class.java
                    )
                }
            }
            return wishList
        }

        /**
         * Element types are not recorded, so getWishList gives back the generic forms, not the
         * objects passed here.
         */
        fun saveWishList(context: Context, arrayList: ArrayList<*>) {
            val gson = Gson()
            val json = gson.toJson(arrayList)
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "wish_list",
                json
            )
        }

        /**
         * Empty when nothing is stored; malformed JSON throws.
         */
        fun getCategoryChildList(context: Context): List<PageItem> {
            val json = PreferenceUtils.getString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "category_child_list",
                ""
            )
            val gson = Gson()
            var categoryChildList: List<PageItem> = ArrayList()
            if (json!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<PageItem?>?>() {}.type
                categoryChildList = gson.fromJson(json, type)
            }
            return categoryChildList
        }

        /**
         * Writes only to preferences; the categoryChildren field is left as it was.
         */
        fun setCategoryChildList(context: Context, categoryChildList: List<PageItem>) {
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "category_child_list",
                Gson().toJson(categoryChildList)
            )
        }

        /**
         * Parses the stored default data again on each call and ignores the defaultData field.
         */
        fun getDefaultData(context: Context): DefaultData {
            val json = context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                .getString("default_data", "").toString()
            return Gson().fromJson(json, DefaultData::class.java)
        }

        /**
         * Enabled only when the setting exists along the whole theme path and converts to 1. A
         * null anywhere on the path gives false.
         */
        fun isWebViewInterfaceEnabled(defaultData: DefaultData): Boolean {
            val enableWebViewInterface =
                defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool
            return if (enableWebViewInterface != null) {
                enableWebViewInterface.toInt() == 1
            } else false
        }

        fun saveSettingsData(context: Context, jsonSettingsData: String?) {
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "settings_data",
                jsonSettingsData
            )
        }

        /**
         * Returns null when nothing is stored; otherwise parses what saveSettingsData or
         * setSettingsData wrote.
         */
        fun getSettingsData(context: Context): SettingsData? {
            val jsonSettingsData =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                    .getString("settings_data", "").toString()
            if (jsonSettingsData.isEmpty()) return null
            return Gson().fromJson(jsonSettingsData, SettingsData::class.java)
        }

        /**
         * The four save*Search methods differ only in their key. Each overwrites its whole list,
         * and the set*Search loader with the same key reads it into searchTerms.
         */
        fun saveCustomSearch(context: Context, arrayList: ArrayList<*>) {
            val json = Gson().toJson(
                arrayList
            )
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "customSearch",
                json
            )
        }

        fun savePageSearch(context: Context, arrayList: ArrayList<*>) {
            val json = Gson().toJson(
                arrayList
            )
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "pageSearch",
                json
            )
        }

        fun savePostSearch(context: Context, arrayList: ArrayList<*>) {
            val json = Gson().toJson(
                arrayList
            )
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "postSearch",
                json
            )
        }

        fun saveProductSearch(context: Context, arrayList: ArrayList<*>) {
            val json = Gson().toJson(
                arrayList
            )
            PreferenceUtils.putString(
                context,
                "CMS_SHARED_PREFERENCES",
                0,
                "productSearch",
                json
            )
        }

    // The checkout screens' names for the stored cart, addresses, choices and country list.
    val useBillingAsShipping: Boolean
        get() = hasLoaded || isShippingDisabled

    /**
     * These four delegate to the stored-data readers. getCartData is therefore newest first, and
     * getCountryList reads the all-countries list, not the billing or shipping lists.
     */
    fun getCartData(context: Context): ArrayList<CartProductItem> = getCartProducts(context)

    fun getBillingData(context: Context?): Billing? = getLocalBillingData(context)

    fun getShippingData(context: Context?): Shipping? = getLocalShippingData(context)

    fun getCountryList(context: Context?): List<CountryDataItem> = getAllCountries(context)

    /**
     * getShippingMethodResponse reads this back and gives null when nothing is stored.
     */
    fun saveShippingMethodResponse(context: Context?, shippingMethodResponse: ShippingMethodResponse) {
        PreferenceUtils.putString(context, "CMS_SHARED_PREFERENCES", 0, "shipping_method_response", Gson().toJson(shippingMethodResponse))
    }

    fun saveProductLines(context: Context?, productLines: String) {
        PreferenceUtils.putString(context, "CMS_SHARED_PREFERENCES", 0, "product_lines", productLines)
    }

    /**
     * Stored and returned as raw text; this class never parses it.
     */
    fun savePaymentMethodResponse(context: Context?, paymentMethodResponse: String) {
        PreferenceUtils.putString(context, "CMS_SHARED_PREFERENCES", 0, "payment_method_response", paymentMethodResponse)
    }

    /**
     * Gives "" when nothing is stored.
     */
    fun getPaymentMethodResponse(context: Context?): String? =
        PreferenceUtils.getString(context, "CMS_SHARED_PREFERENCES", 0, "payment_method_response", "")

    fun saveCheckoutFieldsResponse(context: Context?, checkoutFieldsResponse: String) {
        PreferenceUtils.putString(context, "CMS_SHARED_PREFERENCES", 0, "local_additional_fields", checkoutFieldsResponse)
    }

    /**
     * Reads the key that both saveAdditionalFieldsToLocal and saveCheckoutFieldsResponse write; a
     * null from PreferenceUtils becomes "".
     */
    fun getCheckoutFieldsResponse(context: Context?): String =
        PreferenceUtils.getString(context, "CMS_SHARED_PREFERENCES", 0, "local_additional_fields", "") ?: ""

    /**
     * Throws UninitializedPropertyAccessException until addRecentlyViewedProduct has run on this
     * same object. The companion object and ApiDataHolder's instance are separate objects, each
     * with its own value.
     */
    fun getSelectedProductDetails(): Pair<Value, String> {
        return selectedProductDetails
    }

    /** Also an ApiData itself, so the shared members are called on the class as on an instance. */
    companion object : ApiData() {
        /** Sets the shared object that ApiDataHolder.instance hands out. */
        fun setInstance(apiData: ApiData) {
            // ApiDataHolder's getter returns whatever is set here from then on. Setting null makes
            // that getter create a fresh object on its next access.
            instance = apiData
        }

        /** Replaces the shared object with a fresh one, dropping what the old one held. */
        fun newInstance() {
            // The old object's fields, such as search terms, default data and flags, are dropped
            // with it; the stored preferences are left as they are.
            instance = ApiData()
        }

        /** setCartQuantity under the name the cart's minus button calls from Java. */
        @JvmStatic
        fun updateCartItemQuantity(context: Context, id: Int, quantity: String): Boolean =
            setCartQuantity(context, id, quantity)

        @JvmField
        var instance: ApiData? = null

        /** The site's custom colours the product options are drawn with; defaults until set. */
        var mCustomColors = CustomColors()
    }

    /**
     * Supplies a non-null shared ApiData backed by ApiData.instance.
     */
    class ApiDataHolder {
        companion object {
            /**
             * The instance property's getter also compiles to getInstance(), so this function gets
             * the JVM name obtainInstance to keep the two signatures apart.
             */
            @JvmName("obtainInstance")
            fun getInstance(): ApiData = instance

            val instance: ApiData
                get() {
                    // Creates the object on first access or after setInstance(null). Later calls
                    // return the same object until setInstance or newInstance replaces it.
                    if (ApiData.instance == null) {
                        ApiData.instance =
                            ApiData()
                    }
                    return ApiData.instance!!
                }
        }
    }
}
