package app.extensions

import android.text.Html

/** The text with its HTML markup and entities turned into plain text; "" for null. */
fun String?.formatText(): String = Html.fromHtml(this ?: "", Html.FROM_HTML_MODE_COMPACT).toString().trim()

/** The text as shown to the user: plain text of its HTML; "" for null. */
fun String?.toDisplayText(): String = formatText()

/** Whether the collection holds at least one element. */
fun Collection<*>?.hasItems(): Boolean = !isNullOrEmpty()

/** A settings flag that may be absent as a Boolean: true only for 1. */
fun Int?.toBoolean(): Boolean = this == 1
