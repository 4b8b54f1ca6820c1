/*
 * Static helpers for one step of a hash, joining strings, and calling a Composer.
 */
package parsing;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TextHelpers {
    public static int combineHash(boolean z, int i, int i2) {
        // Example: (true, 0, 31) gives 1231 * 31 = 38161, since Boolean.hashCode(true) is 1231.
        return (Boolean.hashCode(z) + i) * i2;
    }

    public static String concat(String s, String s1, String s2) {
        return s + s1 + s2;
    }

    public static String append(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder newStringBuilder(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    /**
     * The remembered value is updated before apply runs with the updater.
     */
    public static void writeTo(int i, Composer writer, int i2, Function2 updater) {
        writer.updateRememberedValue(i);
        writer.apply(i2, updater);
    }

    public static void throwNull(Object o) {
        // Always ends in a NullPointerException, whatever the argument.
        throw null;
    }
}
