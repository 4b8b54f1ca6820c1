package app.theme

import android.text.Html

/** The store's currency symbol as text: HTML entities such as "&#36;" decoded, null as "". */
object CurrencySymbol {
    /**
     * Null becomes "" before parsing. Tags in the symbol are dropped and their text is kept.
     */
    fun decode(symbol: String?): String = Html.fromHtml(symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
}
