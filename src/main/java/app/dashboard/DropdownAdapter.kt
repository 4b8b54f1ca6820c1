/*
 * Array adapter for dropdown rows of strings that restyles each row's text view with the owning
 * editor fragment's text and accent colors.
 */
package app.dashboard

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.obvomex.wordpress.R

class DropdownAdapter(
    list: ArrayList<String>, val owner: CheckoutFieldEditorFragment, context: Context
) : ArrayAdapter<String>(
    context, R.layout.layout_item_dropdown, list
) {
    /**
     * ArrayAdapter inflates or recycles the row. The row is recoloured on every call, so recycled
     * rows also pick up the fragment's current colors.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getView(position, convertView, parent).apply {
            // The !! throws if the row layout has no tv_names view. The accent color is applied
            // both as the background tint and as the plain background color.
            findViewById<TextView>(R.id.tv_names)!!.apply {
                setTextColor(owner.textColorRes.toArgb())
                backgroundTintList =
                    ColorStateList.valueOf(owner.accentColorRes.toArgb())
                setBackgroundColor(owner.accentColorRes.toArgb())
            }
        }
    }
}
