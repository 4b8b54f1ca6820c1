package loginkit

/**
 * Shape of the social login buttons; the login screen setting codes them 1 to 4 in this order
 * (circle, square, oval, rectangle).
 */
enum class SocialButtonStyle {
    CIRCLE, SQUARE, ROUNDED, RECTANGLE;

    companion object {
        /**
         * Codes are 1-based: 2 gives SQUARE, while 0, 5 or null give null.
         */
        fun of(code: Int?): SocialButtonStyle? = code?.let { entries.getOrNull(it - 1) }
    }
}
