package app.extensions

/** A settings flag of the default data: 1 is on. */
fun Int?.isEnabled(): Boolean = this == 1
