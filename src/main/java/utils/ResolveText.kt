package utils

/** Hands [text] back in the app's language; no translator is part of this build, so it comes back as given. */
fun resolveText(text: String, onResolved: (String) -> Unit) {
    onResolved(text)
}
