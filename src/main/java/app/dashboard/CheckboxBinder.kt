/*
 * Binds one multiple-choice option row by showing the option's name and its selection state on the
 * row's check box, then attaching a checked-change listener.
 */
package app.dashboard

import android.view.View
import android.widget.CheckBox
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData

class CheckboxBinder(private val items: ArrayList<MultipleOptionData>) :
    (Int, MultipleOptionData, List<MultipleOptionData>, View) -> Unit {
    override fun invoke(
        position: Int,
        item: MultipleOptionData,
        items: List<MultipleOptionData>,
        itemView: View
    ) {
        // The !! makes binding throw if the row layout has no check_box view.
        val chkBox = itemView.findViewById<CheckBox>(R.id.check_box)!!
        chkBox.text = item.name
        chkBox.isChecked = item.isSelected
        // The listener gets the list given to the constructor, not the items argument of invoke,
        // which shadows that field inside this method.
        chkBox.setOnCheckedChangeListener(OptionCheckedListener(this.items, chkBox))
    }
}
