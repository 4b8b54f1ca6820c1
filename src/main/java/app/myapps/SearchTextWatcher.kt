/*
 * Toggles the host's close-search control from the search text: visible while text is present,
 * invisible when the field is empty.
 */
package app.myapps

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.obvomex.baselibrary.myapp.AMSMyAppsView

internal class SearchTextWatcher(private val myAppsListener: AMSMyAppsView) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // The !! throws on a null sequence. INVISIBLE keeps the control's layout space, so
        // neighboring views do not shift as it toggles.
        if (sequence!!.isNotEmpty()) {
            myAppsListener.closeSearch.visibility = View.VISIBLE
        } else {
            myAppsListener.closeSearch.visibility = View.INVISIBLE
        }
    }

    override fun afterTextChanged(editable: Editable?) {}
}
