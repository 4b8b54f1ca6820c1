/*
 * Compares two ValuePairs by span, second minus first, so sorting puts the narrowest ranges first.
 */
package layout;

import java.util.Comparator;

import pairs.ValuePair;

// Orders pairs by the difference between their second and first values
public final class RangeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ValuePair pair = (ValuePair) obj;
        int i = ((Number)((ValuePair)pair).second).intValue();
        int j = ((Number)((ValuePair)pair).first).intValue();
        int i2 = i - j;
        pair = (ValuePair) obj2;
        int k = ((Number)((ValuePair)pair).second).intValue();
        int m = ((Number)((ValuePair)pair).first).intValue();
        // Example: pairs (2,5) and (1,3) have spans 3 and 2, so this returns 1 and (2,5) sorts
        // after (1,3).
        return i2 - (k - m);
    }
}
