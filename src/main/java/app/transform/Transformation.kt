package app.transform

import android.graphics.Bitmap

import k6.f_2

/**
 * Transforms a bitmap into another bitmap.
 */
interface Transformation {

    /**
     * The key identifying this transformation and its parameters.
     */
    val cacheKey: String

    /**
     * Applies this transformation to [bitmap].
     *
     * @param bitmap The bitmap to transform.
     * @param size The requested output size.
     * @return The transformed bitmap.
     */
    fun transform(bitmap: Bitmap, size: f_2): Bitmap
}
