/*
 * Builds the sheet in code with one radio button per optionsMap entry, in insertion order, checked
 * when that option is selected. The fields must be set before the sheet is shown, because
 * onCreateView reads them once. A tap calls onSortSelected and then, through dismiss, onDismiss.
 */
package app.sort

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Bottom sheet listing the sort options of [optionsMap] (the caller fills it from [state]); a tap reports the option's label to [listener] and closes the sheet. */
class SortDialog : BottomSheetDialogFragment() {
    var state: SortState? = null
    /**
     * Insertion order is the row order; only the values are shown, never the keys.
     */
    val optionsMap = LinkedHashMap<String, SortOption>()
    var listener: SortListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        // 16 dp in pixels; at density 2.5 that is 40 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        list.setPadding(padding, padding, padding, padding)
        for (option in optionsMap.values) {
            val row = RadioButton(requireContext())
            row.text = option.label
            row.isChecked = option.isSelected
            // The listener receives the label, not the map key.
            row.setOnClickListener {
                listener?.onSortSelected(option.label)
                dismiss()
            }
            list.addView(row)
        }
        return list
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }
}
