package app.dashboard

import android.view.View

/** Hides the view and frees its space. */
fun View.gone() {
    // Unlike INVISIBLE, GONE takes the view out of layout, so its neighbours take its space.
    visibility = View.GONE
}

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}
