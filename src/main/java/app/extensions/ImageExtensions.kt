package app.extensions

import android.widget.ImageView
import app.util.ViewUtils

/** Loads the image at url into this view. */
fun ImageView.loadImage(url: String?) = ViewUtils.loadImage(this, url)
