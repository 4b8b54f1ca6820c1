/*
 * Keeps session credentials and environment settings as mutable singleton fields, and offers
 * stateless helpers for text, numbers, visibility, images, toasts and the keyboard. Helpers that
 * take a Fragment return without effect when it has no context or view.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.text.Html
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import coil.imageLoader
import coil.load
import coil.request.ImageRequest

/**
 * The app's client credentials, tokens and environment for the current session, and small view
 * and text helpers.
 */
object ViewUtils {
    /**
     * Mutable in-memory values with defaults; they reset when the process restarts.
     */
    var clientId: String = ""
    var clientToken: String = ""
    var authToken: String = ""
    var environmentName: String = "live"
    var environmentSelected: Boolean = false
    var appBaseUrl: String = "https://app.example/"
    var appKey: String = "YOUR_LIVE_APP_KEY"

    /**
     * Read from the system resources on each access, so it follows the device configuration; a
     * smallest width of 600dp or more counts as a tablet.
     */
    val isTablet: Boolean
        get() = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    fun hasItems(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    fun isValidList(list: List<*>?): Boolean = !list.isNullOrEmpty()

    fun toBoolean(value: Int): Boolean = value == 1

    /**
     * Null or non-numeric text gives 0f: "4.5" gives 4.5 and "abc" gives 0.
     */
    fun toRating(value: String?): Float = value?.toFloatOrNull() ?: 0f

    /**
     * Formats in the default locale, so "%.2f" turns 3.456 into 3.46 or 3,46 depending on that
     * locale; null or unparsable input formats 0.0.
     */
    fun formatNumber(value: String?, format: String): String =
        String.format(format, value?.toDoubleOrNull() ?: 0.0)

    fun formatDecimal(value: String, format: String): String =
        String.format(format, value.toDoubleOrNull() ?: 0.0)

    fun cleanText(text: String?): String = text?.trim() ?: ""

    fun capitalizeFirst(text: String): String = text.replaceFirstChar { it.uppercaseChar() }

    fun htmlToText(html: String?): String = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_COMPACT).toString()

    fun formatText(text: String?): String = htmlToText(text)

    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setStrikeThroughText(view: TextView, text: CharSequence?) {
        view.text = text
        // Only adds the strike flag and never removes it, so a reused view keeps the line.
        view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun loadImage(view: ImageView, url: String?) {
        view.load(url)
    }

    fun loadImage(fragment: Fragment, url: String?) {
        // No target is set, so the image is only fetched into the loader's caches.
        val context = fragment.context ?: return
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).build())
    }

    fun showToast(fragment: Fragment, message: String) {
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(fragment: Fragment, message: String) {
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        // Returns without effect until the fragment has a view.
        val view = fragment.view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun getRootView(activity: Activity?): View? = activity?.window?.decorView?.rootView
}
