package app.rewards

import app.extensions.calculatePoints
import app.extensions.formatToDouble

/** The points arithmetic of the cart's "earn N points" line. */
object RewardUtils {
    /**
     * Both pass straight through to the app.extensions functions of the same job.
     */
    fun parseDecimal(value: String?, format: String): Double = formatToDouble(value, format)

    fun roundPoints(rounding: String, amount: Double): Int = calculatePoints(rounding, amount)
}
