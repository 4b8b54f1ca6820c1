package app.utility

import android.text.Html

/**
 * Plain text of an HTML fragment (a post title, body or excerpt); null reads as empty.
 */
fun decodeHtml(html: String?): String = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
