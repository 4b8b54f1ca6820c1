package app.common

import android.text.Html
import android.view.View
import androidx.viewbinding.ViewBindings

/** View lookups of the hand-written bindings, and HTML text handed to a text setter as plain text. */
object ViewBindingUtils {
    @JvmStatic
    fun <T : View> findChildViewById(root: View, id: Int): T = ViewBindings.findChildViewById<T>(root, id)!!

    @JvmStatic
    fun renderHtml(html: String, setText: (String) -> Unit) =
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString())
}
