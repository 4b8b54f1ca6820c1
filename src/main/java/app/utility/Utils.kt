/*
 * Holds process-wide session state in a singleton and supplies helpers that screens call: price
 * formatting and parsing, catalog sort, stock labels, date conversion, credentials saved in one
 * preferences file, colors, fonts and sizes. The price helpers read decimals, separators and
 * currency position through the private setting lookup. parseCurrency strips the symbol and
 * separators that formatCurrency adds, as long as both get the same settings and symbol. Fields
 * are plain vars with no locking; they last only while the process lives, and only the preference
 * helpers write to disk.
 */
package app.utility

import app.result.CacheStore
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.customerLanguage.CustomerLanguageModel
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.notifications.NotificationHandler
import com.obvomex.wordpress.network.models.settings.SettingsData
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * App-wide helpers and session flags: connectivity, WooCommerce price formatting, dates, stored
 * credentials and the in-memory state screens share.
 */
object Utils {
    /**
     * Name of the single SharedPreferences file that saveClientCredentials and clearPreference
     * write to.
     */
    private const val PREFS = "CMS_SHARED_PREFERENCES"

    /** True when the wishlist is enabled on the product detail or listing page. */
    var isLoaded = false
    /**
     * Has no state of its own: it reads isLoaded, so it is true exactly when isLoaded is.
     */
    val isWishlistEnabled: Boolean get() = isLoaded
    /**
     * These flags and strings live only in memory and return to their defaults after a process
     * restart.
     */
    var isLoggedIn = false
    var isFirstLaunch = false
    var isTablet = false
    var isActivityToconnect = false
    var notificationHandler = NotificationHandler()
    var clientId = ""
    @JvmStatic
    var clientSecret = ""
    var pointsRedeemed = ""
    var redeemedPoints = ""
    var thousandSeparator = ""
    var decimalSeparator = ""
    var currencySymbol = ""
    var currencyPosition = ""
    /**
     * Set by getLoginBackgroundImage; a failed download leaves the previous bitmap in place.
     */
    var logoImageBitmap: Bitmap? = null
    val paymentTimer = MutableLiveData<String>()
    /**
     * Starts false in each process; only isConnectionMessageShown reads and changes it.
     */
    private var connectionMessageShown = false

    fun isReady(): Boolean = isLoaded

    /**
     * Builds a new CacheStore on the given context for each call.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = CacheStore(context).isConnected()

    /** Whether the offline toast was already shown; the first call marks it shown. */
    fun isConnectionMessageShown(context: Context): Boolean {
        // Read before it is set, so the first call in a process returns false and every later call
        // true: three calls give false, true, true.
        val shown = connectionMessageShown
        connectionMessageShown = true
        return shown
    }

    /** Whether the activity needs no offline screen: the network is there, or it already shows the screen. */
    fun isOfflineActivity(activity: FragmentActivity): Boolean = isNetworkAvailable(activity) ||
        activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == "OfflineFragment" }

    /**
     * Finds the first entry whose id matches and returns its value as text. Null settings, a
     * missing id or a null value give null, and callers then use their own defaults.
     */
    private fun setting(settings: SettingsData?, id: String): String? =
        settings?.firstOrNull { it.id == id }?.value?.toString()

    @JvmStatic
    fun formatCurrency(price: String?, settings: SettingsData?, currencySymbol: String): String {
        // A blank, null or non-numeric price gives an empty string, not a formatted zero.
        val amount = price?.trim()?.toBigDecimalOrNull() ?: return ""
        // Two places are used when the decimals setting is missing or not an integer.
        val decimals = setting(settings, "woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        // The separators may arrive HTML-encoded, so they are decoded before use.
        val thousandSep = decodeHtml(setting(settings, "woocommerce_price_thousand_sep") ?: ",")
        val decimalSep = decodeHtml(setting(settings, "woocommerce_price_decimal_sep") ?: ".")
        // Rounds the absolute value half-up and adds the sign back later, so the grouping below
        // never sees a minus sign: 1234.5 gives 1234.50 with 2 decimals and 1235 with 0.
        val plain = amount.abs().setScale(decimals, RoundingMode.HALF_UP).toPlainString()
        // Groups digits in threes from the right by reversing, chunking and reversing back: 1234
        // becomes 4321, then 432 and 1, then 432,1, then 1,234.
        val whole = plain.substringBefore(".").reversed().chunked(3).joinToString(thousandSep).reversed()
        // Empty when the plain string has no point, as with 0 decimals; the decimal separator is
        // then left out.
        val fraction = plain.substringAfter(".", "")
        val number = (if (amount.signum() < 0) "-" else "") + whole +
            (if (fraction.isEmpty()) "" else decimalSep + fraction)
        // For 1234.5 with 2 decimals, default separators and symbol $: left or a missing or
        // unknown position gives $1,234.50, right gives 1,234.50$, and left_space gives $
        // 1,234.50.
        return when (setting(settings, "woocommerce_currency_pos")) {
            "right" -> number + currencySymbol
            "left_space" -> "$currencySymbol $number"
            "right_space" -> "$number $currencySymbol"
            else -> currencySymbol + number
        }
    }

    /** A plain price formatted by [formatCurrency] with the store settings and currency kept on the device. */
    fun formatPrice(context: Context, price: String?): String {
        // A missing currency symbol becomes an empty string, so the number is formatted without
        // one.
        val symbol = ApiData.getDefaultData(context).currency_symbol ?: ""
        return formatCurrency(price, ApiData.getSettingsData(context), decodeHtml(symbol))
    }

    /** The amount of a price formatted by [formatCurrency]; 0.0 when it does not parse. */
    @JvmStatic
    fun parseCurrency(text: String?, settings: SettingsData?, currencySymbol: String): Double {
        // Null text gives 0.0; any other text is stripped of the symbol and separators before
        // parsing.
        var number = text ?: return 0.0
        if (currencySymbol.isNotEmpty()) number = number.replace(currencySymbol, "")
        val thousandSep = decodeHtml(setting(settings, "woocommerce_price_thousand_sep") ?: ",")
        val decimalSep = decodeHtml(setting(settings, "woocommerce_price_decimal_sep") ?: ".")
        // Thousands separators are removed before the decimal separator becomes a point. With .
        // and , the text 1.234,50 becomes 1234,50 and then 1234.50; in the other order the new
        // point would be erased.
        if (thousandSep.isNotEmpty()) number = number.replace(thousandSep, "")
        if (decimalSep.isNotEmpty() && decimalSep != ".") number = number.replace(decimalSep, ".")
        // Spaces, including no-break spaces, come from the left_space and right_space positions or
        // from a decoded separator. Anything still not numeric gives 0.0.
        return number.filterNot { it.isWhitespace() || it == '\u00A0' }.toDoubleOrNull() ?: 0.0
    }

    /** The product's (regular, current) price as plain numbers; the regular one only while it is on sale. */
    fun getDisplayPrice(product: Value, defaultData: DefaultData): Pair<String, String> {
        // An empty or missing display price falls back to price, then to an empty string.
        val current = product.ams_price_to_display?.takeIf { it.isNotEmpty() } ?: product.price ?: ""
        // Off sale, the first value is empty even when a regular price exists.
        return Pair(if (product.on_sale) product.regular_price ?: "" else "", current)
    }

    /**
     * Goes through the float's text form, so 2.675f rounds to 2.68; the float's exact binary value
     * lies just below 2.675 and would give 2.67.
     */
    fun round(value: Float): Float = BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toFloat()

    /** The store's default catalog sort as (orderby, order). */
    @JvmStatic
    fun getDefaultSortOrder(settings: SettingsData?): Pair<String, String> =
        when (val orderBy = setting(settings, "woocommerce_default_catalog_orderby") ?: "menu_order") {
            "price" -> Pair("price", "asc")
            "price-desc" -> Pair("price", "desc")
            else -> Pair(orderBy, "desc")
        }

    /** Stock label and whether the product can be bought; stockFormat is woocommerce_stock_format. */
    fun getStockStatus(context: Context, product: Value, stockFormat: String?): Pair<String, Boolean> =
        when (product.stock_status) {
            "outofstock" -> Pair(context.getString(R.string.out_of_stock), false)
            "onbackorder" -> Pair(context.getString(R.string.on_backorder), true)
            else -> {
                // The count is shown only when stock is managed, a quantity exists and no stock
                // format is set; otherwise the plain in-stock label is used. Any other stock
                // status, null included, lands in this branch.
                val quantity = product.stock_quantity
                if (product.manage_stock == true && quantity != null && stockFormat.isNullOrEmpty()) {
                    Pair(context.getString(R.string.stock_quantity, quantity), true)
                } else {
                    Pair(context.getString(R.string.in_stock), true)
                }
            }
        }

    /** A WordPress date (e.g. 2026-11-12T09:00:00) in the given pattern; unparsable input is returned as is. */
    fun formatDate(value: String?, dateFormat: String): String {
        // Null gives an empty string, while other unparsable input comes back unchanged.
        val date = value ?: return ""
        return try {
            // The input pattern is fixed and parsed in English; parse reads from the start and
            // ignores any trailing text.
            val parsed = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date) ?: return date
            // Output uses the device locale, so month and day names come out in its language.
            SimpleDateFormat(dateFormat, Locale.getDefault()).format(parsed)
        } catch (e: Exception) {
            date
        }
    }

    /** A PHP date format (WordPress date_format, e.g. "F j, Y") as a SimpleDateFormat pattern. */
    fun convertPhpDateFormat(phpFormat: String?): String {
        // Null or empty input falls back to F j, Y.
        val format = if (phpFormat.isNullOrEmpty()) "F j, Y" else phpFormat
        val out = StringBuilder()
        var i = 0
        var lastQuoted = false
        while (i < format.length) {
            val c = format[i]
            // Each PHP letter maps to a pattern letter, so F j, Y becomes MMMM d, yyyy. Letters
            // with no mapping are quoted so they print as themselves, a lone apostrophe is
            // doubled, S is dropped, and a backslash quotes the next character.
            val mapped = when (c) {
                'd' -> "dd"; 'j' -> "d"; 'D' -> "EEE"; 'l' -> "EEEE"; 'N', 'w' -> "u"; 'z' -> "D"
                'W' -> "w"; 'F' -> "MMMM"; 'M' -> "MMM"; 'm' -> "MM"; 'n' -> "M"; 'Y', 'o' -> "yyyy"
                'y' -> "yy"; 'a', 'A' -> "a"; 'g' -> "h"; 'G' -> "H"; 'h' -> "hh"; 'H' -> "HH"
                'i' -> "mm"; 's' -> "ss"; 'T' -> "z"; 'e' -> "zzzz"; 'S' -> ""
                '\\' -> { i++; if (i < format.length) "'${format[i]}'" else "" }
                else -> if (c.isLetter()) "'$c'" else if (c == '\'') "''" else c.toString()
            }
            // Quoted single characters in a row are merged into one quoted run, because adjacent
            // 'a''t' would read the doubled quote as a literal apostrophe; 'a' followed by 't'
            // becomes 'at'.
            val quotedChar = mapped.length == 3 && mapped[0] == '\''
            // Removes the previous closing quote, and the next character is appended without its
            // opening quote.
            if (quotedChar && lastQuoted) out.setLength(out.length - 1)
            out.append(if (quotedChar && lastQuoted) mapped.drop(1) else mapped)
            lastQuoted = quotedChar
            i++
        }
        return out.toString()
    }

    /**
     * True when at least one argument is neither null nor empty; no arguments give false.
     */
    fun hasAnyValue(vararg values: String?): Boolean = values.any { !it.isNullOrEmpty() }

    /**
     * Builds a new list on every call; each entry is a display name followed by two codes, in a
     * fixed order.
     */
    fun getCustomerLanguages(): List<CustomerLanguageModel> = listOf(
        CustomerLanguageModel("Arabic", "ar-ar", "ar"),
        CustomerLanguageModel("Afrikaans", "af-af", "af"),
        CustomerLanguageModel("Bulgarian", "bg-bg", "bg_BG"),
        CustomerLanguageModel("Czech", "cs-cs", "cs_CZ"),
        CustomerLanguageModel("Finnish", "fi-fi", "fi"),
        CustomerLanguageModel("Croatian", "hr-hr", "hr"),
        CustomerLanguageModel("Indonesian", "in-in", "id_ID"),
        CustomerLanguageModel("Malay", "ms-ms", "ms_MY"),
        CustomerLanguageModel("Swahili", "sw-sw", "sw"),
        CustomerLanguageModel("Zulu", "zu-zu", "zul"),
        CustomerLanguageModel("Catalan", "ca-ca", "ca"),
        CustomerLanguageModel("Catalan (Balear)", "ca-bal", "bal"),
        CustomerLanguageModel("Chinese", "zh-cn", "zh_CN"),
        CustomerLanguageModel("Dutch", "nl-nl", "nl_NL"),
        CustomerLanguageModel("Dutch (Belgium)", "nl-be", "nl_BE"),
        CustomerLanguageModel("Danish", "da-dk", "da_DK"),
        CustomerLanguageModel("English", "en", "en"),
        CustomerLanguageModel("French", "fr", "fr"),
        CustomerLanguageModel("German", "de-de", "de_DE"),
        CustomerLanguageModel("Hebrew", "iw-il", "he_IL"),
        CustomerLanguageModel("Hindi", "hi-in", "hi_IN"),
        CustomerLanguageModel("Spanish (Argentina)", "es-ar", "es_AR"),
        CustomerLanguageModel("Italian", "it-it", "it_it"),
        CustomerLanguageModel("Japanese", "ja", "ja"),
        CustomerLanguageModel("Korean", "ko-kr", "ko_KR"),
        CustomerLanguageModel("Norwegian", "no-no", "no"),
        CustomerLanguageModel("Polish", "pl-jp", "pl_pl"),
        CustomerLanguageModel("Persian", "fa-ir", "fa_IR"),
        CustomerLanguageModel("Persian (Afghanistan)", "fa-af", "fa_AF"),
        CustomerLanguageModel("Portuguese (Brazil)", "pt", "pt"),
        CustomerLanguageModel("Russian", "ru-ru", "ru_RU"),
        CustomerLanguageModel("Spanish", "es", "es"),
        CustomerLanguageModel("Swedish", "sv-se", "sv_SE"),
        CustomerLanguageModel("Swiss German", "gsw", "gsw"),
        CustomerLanguageModel("Thai", "th-th", "th"),
        CustomerLanguageModel("Turkish", "tr-tr", "tr_TR"),
        CustomerLanguageModel("Vietnamese", "vi-vi", "vi")
    )

    /** Downloads the login background image into [logoImageBitmap]; call off the main thread. */
    fun getLoginBackgroundImage(context: Context, url: String) {
        try {
            // Blocks while downloading. On any exception the stack trace is printed and the old
            // bitmap stays; data that decodeStream cannot read is stored as null.
            logoImageBitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveClientCredentials(context: Context, clientId: String, clientSecret: String, appName: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("client_id", clientId)
            .putString("client_secret", clientSecret)
            .putString("MergeAppName", appName)
            .apply()
    }

    /**
     * Stores one Boolean under any key in the same preferences file.
     */
    fun saveClientCredentials(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun clearPreference(context: Context, key: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    fun openUrl(context: Context, url: String) {
        // NEW_TASK lets a context that is not an activity start the screen. If no app handles the
        // URI, startActivity throws ActivityNotFoundException, which is not caught here.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Accepts color text such as #RRGGBB or #AARRGGBB; null or malformed input gives
     * Color.Unspecified instead of throwing.
     */
    fun parseColor(hex: String?): Color = try {
        Color(android.graphics.Color.parseColor(hex))
    } catch (e: Exception) {
        Color.Unspecified
    }

    /** A generic font family by name ("serif", "monospace", "cursive", "sans-serif"); the default otherwise. */
    fun font(name: String): FontFamily = when (name) {
        "serif" -> FontFamily.Serif
        "monospace" -> FontFamily.Monospace
        "cursive" -> FontFamily.Cursive
        "sans-serif" -> FontFamily.SansSerif
        else -> FontFamily.Default
    }

    /**
     * Truncates toward zero: 16dp at density 2.75 gives 44, but 3dp at density 1.33 gives 3, not
     * 4.
     */
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).toInt()
}
