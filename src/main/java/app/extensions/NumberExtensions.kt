package app.extensions

import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/** The settings' 1/0 flags as a Boolean: true only for 1. */
fun Int.toBoolean(): Boolean = this == 1

/** The number in value rounded as format says (for example "%.1f"); 0.0 when it does not parse. */
fun formatToDouble(value: String?, format: String): Double {
    // Null, blank or non-numeric input returns 0.0 before any formatting.
    val number = value?.trim()?.toDoubleOrNull() ?: return 0.0
    return String.format(Locale.US, format, number).toDouble()
}

/** The number in value as a Float; 0 when it does not parse. */
fun parseToFloat(value: String?): Float = value?.trim()?.toFloatOrNull() ?: 0f

/**
 * Reward points for an amount, rounded as the points plugin's rounding setting says: "ceil" up,
 * "floor" down, anything else to the nearest point.
 */
fun calculatePoints(rounding: String, amount: Double): Int = when (rounding) {
    "ceil" -> ceil(amount).toInt()
    "floor" -> floor(amount).toInt()
    else -> amount.roundToInt()
}
