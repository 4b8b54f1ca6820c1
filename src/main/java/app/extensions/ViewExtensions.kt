package app.extensions

import android.view.View

/** VISIBLE when visible is true, GONE otherwise. */
fun View.setVisible(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
