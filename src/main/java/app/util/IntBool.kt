package app.util

/** A settings flag as a Boolean: 1 is true, anything else (null included) false. */
fun Int?.toBool(): Boolean = this == 1
