/*
 * Keeps a list of options in step with a checkbox: the option whose name equals the checkbox text
 * takes the new checked state.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class OptionCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    public final ArrayList array;
    public final CheckBox checkBox;

    public OptionCheckedListener2(ArrayList arrayList, CheckBox checkBox) {
        this.array = arrayList;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the first option with a matching name is updated; if no name matches,
        // NoSuchElementException escapes from the callback.
        for (MultipleOptionData multipleOptionData : (Iterable<MultipleOptionData>) this.array) {
            if (Intrinsics.areEqual(multipleOptionData.getName(), this.checkBox.getText())) {
                multipleOptionData.setSelected(isChecked);
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
