/*
 * Keeps a list of options in step with one checkbox. When the box is toggled, the first option
 * whose name equals the checkbox text gets its selected flag set to the new state.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ArrayList options;
    public final CheckBox checkBox;

    public OptionCheckedListener(ArrayList arrayList, CheckBox checkBox) {
        this.options = arrayList;
        this.checkBox = checkBox;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayList array = this.options;
        Intrinsics.checkNotNullParameter(array, "$array");
        Iterator iterator = array.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (Intrinsics.areEqual(((MultipleOptionData) next).getName(), this.checkBox.getText())) {

                ((MultipleOptionData) next).setSelected(isChecked);

                // The loop stops at the first match, so later options with the same name keep
                // their flags.
                return;
            }
        }
        // This is reached only when no option's name equals the checkbox text, and the toggle then
        // ends in an exception.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
