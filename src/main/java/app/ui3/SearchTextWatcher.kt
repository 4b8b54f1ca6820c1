/*
 * After every edit, logs the query and its length, then shows the clear layout for any text and
 * sets it GONE, freeing its space, when empty; the other two callbacks do nothing.
 */
package app.ui3

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import logging.AppLogger

/** Toggles the clear-search button as the search query changes. */
class SearchTextWatcher(val titleBar: AMSTitleBar) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        // A null editable becomes the text null, of length 4, which shows the clear button.
        val value = editable.toString()
        AppLogger.log("Base Library", "Keyboard - $value")
        val length = value.length
        AppLogger.log("Base Library", "Keyboard length - $length")
        if (length > 0) {
            titleBar.searchClearLayout!!.visibility = View.VISIBLE
        } else {
            titleBar.searchClearLayout!!.visibility = View.GONE
        }
    }
}
