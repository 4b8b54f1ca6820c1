package app.comparison

/** Three-way comparison of two values, as the dashboard's position ordering calls it. */
object ComparisonUtils {
    /**
     * Negative, zero or positive: compare(1, 2) is below zero.
     */
    fun compare(a: Int, b: Int): Int = a.compareTo(b)
}
