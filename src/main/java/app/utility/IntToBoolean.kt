package app.utility

/**
 * A 0/1 settings flag as a Boolean: true only for 1.
 */
fun intToBoolean(value: Int): Boolean = value == 1
