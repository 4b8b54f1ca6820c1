package app.dashboard

/** One colour stop for GradientBrush.Builder: a "#RRGGBB" colour and its position from 0 to 1. */
class GradientColor {
    var color: String? = null
    /**
     * Stays 0, the start of the gradient, when left unset.
     */
    var position: Float = 0f
}
