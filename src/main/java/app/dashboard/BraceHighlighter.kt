/*
 * Strips the braces from a message, colors the text that sat between them and sets the result on
 * the cart fragment's message view, with colors chosen by the app theme. The message is expected
 * to contain a "{" before a "}".
 */
package app.dashboard

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.theme.ThemeMode
import theme.AppTheme

internal class BraceHighlighter(private val label: CartFragment) : (String) -> Unit {
    override fun invoke(data: String) {
        val cleanText = data.replace("{", "").replace("}", "")
        val spannable = SpannableString(cleanText)

        // Example: "a{bc}d" gives start 1 and endIndex 3 (4 - 1), which spans "bc" in the cleaned
        // "abcd". The minus one makes up for the removed "{". Only the first "{" and the first "}"
        // are used.
        val startIndex = data.indexOf("{")
        val endIndex = data.indexOf("}") - 1

        val isDarkMode = AppTheme.theme == ThemeMode.DARK

        // Dark mode also greys the whole message so that the white span stands out. Light mode
        // leaves the base text color unchanged.
        if (isDarkMode) {
            CartFragment.getBinding(label).messageText.setTextColor(Color.parseColor("#808080"))
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        } else {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#333333")),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        CartFragment.getBinding(label).messageText.text = spannable
    }
}
