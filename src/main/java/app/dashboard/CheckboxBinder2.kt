/*
 * Binds one multiple-option row. It finds the check box in the row view, colors its text and
 * background from the listener fragment's color resources, and shows the option's name and
 * selected flag. It then attaches an OptionCheckedListener2 that holds the caller's shared option
 * list and this check box.
 */
package app.dashboard

import android.view.View
import android.widget.CheckBox
import app.glue.ColorUtils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData

class CheckboxBinder2(
    private val listener: CheckoutFieldEditorFragment,
    private val tempArrayList: ArrayList<MultipleOptionData>
) : (Int, MultipleOptionData, List<Any>, View) -> Unit {

    override fun invoke(pos: Int, item: MultipleOptionData, imageList: List<Any>, holder: View) {

        // If the row layout has no check_box view, the !! throws instead of leaving the row
        // unbound.
        val checkbox = holder.findViewById<CheckBox>(R.id.check_box)!!
        checkbox.setTextColor(
            ColorUtils.resolveColor(listener.textColorRes)
        )
        checkbox.setBackgroundColor(
            ColorUtils.resolveColor(listener.backgroundColorRes)
        )
        checkbox.text = item.name
        checkbox.isChecked = item.isSelected
        val onCheckedChangeListener =
            OptionCheckedListener2(tempArrayList, checkbox)
        checkbox.setOnCheckedChangeListener(onCheckedChangeListener)
    }
}
