package extensions

/** Hands the message to the given toast call. */
fun String.showtoast(show: (String) -> Unit) {
    // Only calls show; the receiver string is passed on unchanged.
    show(this)
}
