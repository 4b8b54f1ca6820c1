/*
 * Static helpers that mix a hash and build strings, so callers can join a few parts in a single
 * call.
 */
package androidx.activity;

import v4.Element;

public final class f_2 {

    /**
     * Returns prime * (hashCode + seed) with int wraparound: hash 7, seed 0 and prime 31 give 217.
     * A null obj throws.
     */
    public static int a(Object obj, int seed, int prime) {
        int h = obj.hashCode();
        return (prime * (h + seed));
    }

    public static String b(String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /**
     * The Element parts are appended through String.valueOf, so null shows as "null".
     */
    public static String c(String first, Element second, String third, Element fourth) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);

        return sb.toString();
    }

    /**
     * Returns the builder rather than a String, so the caller can keep appending.
     */
    public static StringBuilder d(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /**
     * Writes into the caller's builder in argument order and returns nothing.
     */
    public static void e(StringBuilder sb, String first, String second, int val, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(val);
        sb.append(third);
    }
}
