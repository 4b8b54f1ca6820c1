package app.common

import android.text.Html

/** HTML text handed to a text setter as plain text. */
object ViewBindingUtils {
    /**
     * JvmStatic so Java code can call it without the object instance.
     */
    @JvmStatic
    fun renderHtml(html: String, setText: (String) -> Unit) =
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString())
}
