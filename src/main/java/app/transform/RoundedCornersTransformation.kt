/*
 * Builds a new bitmap of a computed target size from the source image, scaled to fill that size,
 * centered, and left transparent outside a rounded rectangle with a separate radius per corner.
 * transform first works out the output dimensions, then builds a shader whose matrix maps the
 * source into that frame, then fills the rounded path with it. cacheKey, equals and hashCode all
 * come from the same four radii, so instances with equal radii are interchangeable.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader

import coil.decode.DecodeUtils
import coil.size.Scale

import k6.f_2

import kotlin.math.roundToInt

/**
 * A [Transformation] that non-uniformly rounds the corners of an image.
 */
class RoundedCornersTransformation(
    val topLeft: Float = 0f,
    val topRight: Float = 0f,
    val bottomLeft: Float = 0f,
    val bottomRight: Float = 0f
) : Transformation {

    init {
        // NaN also fails every comparison, so a NaN radius throws IllegalArgumentException just as
        // a negative one does.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    /**
     * Instances with identical radii share this key; for example, radii 8, 8, 0, 0 give a key that
     * ends in -8.0,8.0,0.0,0.0.
     */
    override val cacheKey = "${javaClass.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    override fun transform(bitmap: Bitmap, size: f_2): Bitmap {
        // Anti-aliasing smooths the curved path edges, and bitmap filtering smooths sampling once
        // the image is scaled.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Calculate the target size to the output bitmap.
        val (targetWidth, targetHeight) = if (k6.a_2.a(size)) {
            bitmap.width to bitmap.height
        } else {
            val dstWidth = size.a
            val dstHeight = size.b
            // The a values are used as they are only when both dimensions are k6.b_2.a_2; any
            // dimension that is not is passed on as Int.MIN_VALUE.
            if (dstWidth is k6.b_2.a_2 && dstHeight is k6.b_2.a_2) {
                // If both dimensions are set, we can use them directly.
                dstWidth.a to dstHeight.a
            } else {
                // Otherwise, calculate an output size that maintains the image's aspect ratio.
                val srcWidth = bitmap.width
                val srcHeight = bitmap.height
                val scale = DecodeUtils.computeSizeMultiplier(
                    srcWidth,
                    srcHeight,
                    if (dstWidth is k6.b_2.a_2) dstWidth.a else Int.MIN_VALUE,
                    if (dstHeight is k6.b_2.a_2) dstHeight.a else Int.MIN_VALUE,
                    Scale.FILL
                )
                (srcWidth * scale).roundToInt() to (srcHeight * scale).roundToInt()
            }
        }

        // Draw the rounded corners on a new bitmap.
        val output = Bitmap.createBitmap(targetWidth, targetHeight, bitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Clears the canvas so that pixels outside the rounded path stay transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Scale and draw the image into a new bitmap.
        val matrix = Matrix()
        // With Scale.FILL the multiplier is the larger of the width and height ratios, so the
        // image covers the whole frame; for example, 200x100 into 100x100 gives 1.0.
        val scale = DecodeUtils.computeSizeMultiplier(bitmap.width, bitmap.height, targetWidth, targetHeight, Scale.FILL).toFloat()
        // Splits the overflow evenly between both sides: in that example dx = (100 - 200) / 2 =
        // -50 and dy = 0.
        val dx = (targetWidth - bitmap.width * scale) / 2
        val dy = (targetHeight - bitmap.height * scale) / 2
        matrix.setTranslate(dx, dy)
        // Because preScale comes after setTranslate, the scale is applied to points first and the
        // translation second.
        matrix.preScale(scale, scale)
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }

        // Create a rounded rect path to clip our bitmap.
        val radii = FloatArray(8).apply {
            // Path.addRoundRect reads x/y pairs clockwise from top-left, so bottom-right comes
            // before bottom-left; equal x and y values give circular corners.
            this[0] = topLeft
            this[1] = topLeft
            this[2] = topRight
            this[3] = topRight
            this[4] = bottomRight
            this[5] = bottomRight
            this[6] = bottomLeft
            this[7] = bottomLeft
        }
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply {
            addRoundRect(rect, radii, Path.Direction.CW)
        }

        // Draw the path to the canvas.
        canvas.drawPath(path, paint)
        return output
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation &&
            topLeft == other.topLeft &&
            topRight == other.topRight &&
            bottomLeft == other.bottomLeft &&
            bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
