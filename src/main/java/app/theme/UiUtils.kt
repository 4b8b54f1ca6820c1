/*
 * Groups UI helpers for Compose and View code. They cover HTML stripping, aspect-ratio and shape
 * lookup from string keys, and a heuristic for whether text is mostly plain readable characters.
 * There is also Glide image loading with an animated shimmer placeholder, and a Modifier extension
 * that applies ShimmerModifier inside composition.
 */
package app.theme

import android.content.Context
import android.text.Html
import android.widget.ImageView
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import androidx.compose.foundation.shape.CircleShape
import java.util.LinkedHashSet
import app.ui.grid.Components
import logging.AppLogger
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object UiUtils {

    enum class HorizontalAlignment { START, CENTER }
    enum class VerticalPosition { TOP, CENTER, BOTTOM, DOWN }

    /**
     * Null becomes an empty string. The compact-mode fromHtml overload needs API 24 or later.
     */
    fun String?.stripHtml(): String {
        return Html.fromHtml(
            this ?: "",
            Html.FROM_HTML_MODE_COMPACT
        ).toString()
    }

    /**
     * Known keys are width:height. Other strings are split on ':' and divided, so '5:4' gives
     * 1.25. Fewer than two parts or non-numeric parts throw and give 1. Extra parts are ignored,
     * and '1:0' gives Infinity without throwing.
     */
    fun String.parseAspectRatio(): Float = when (this) {
        "4:3" -> 4f / 3f
        "3:4" -> 3f / 4f
        "16:9" -> 16f / 9f
        "9:16" -> 9f / 16f
        "2:1" -> 2f / 1f
        else -> {
            try {
                val (w, h) = split(":")
                w.toFloat() / h.toFloat()
            } catch (e: Exception) {
                1f
            }
        }
    }

    /**
     * The Int argument of RoundedCornerShape is a percentage, so the rounded keys and unknown keys
     * get 20% or 10% of the shorter side.
     */
    fun String.resolveShape(cornerRadius: Float): Shape = when (this) {
        "rounded_corner" -> RoundedCornerShape(20)
        "circle" -> CircleShape
        "soft_corner" -> RoundedCornerShape(10)
        "sharp_corner" -> RectangleShape
        "square" -> RectangleShape
        else -> RoundedCornerShape(20)
    }

    /**
     * Brackets and slashes are removed before counting, but the ratio divides by the original
     * length, so each removed character counts against the text. For example, '<b>Hi</b>' is 9
     * long and cleans to 'bHib' with 4 valid characters: 44%, so false. Non-ASCII letters count as
     * invalid, and an empty string gives NaN, so false.
     */
    fun String.isReadableText(): Boolean {
        val cleanText = this
            .replace("<", "")
            .replace(">", "")
            .replace("/", "")

        val allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?!'\"() "

        val allowedCharSet: Set<Char> = when (allowedChars.length) {
            0 -> emptySet()
            1 -> setOf(allowedChars[0])
            else -> LinkedHashSet<Char>(minOf(allowedChars.length, 128)).apply {
                for (c in allowedChars) add(c)
            }
        }

        var validCount = 0
        for (char in cleanText) {
            if (allowedCharSet.contains(char)) {
                validCount++
            }
        }

        val percentage = (validCount.toDouble() / this.length) * 100
        var msg = "--- $validCount \n ---- $percentage"
        AppLogger.log("Base Library", msg)
        return percentage >= 70
    }

    /**
     * A shimmer drawable coloured from Components is the placeholder while Glide loads url. Failed
     * loads show the themed placeholder drawable, and a positive radius adds a RoundedCorners
     * transform in pixels. Exceptions thrown while building the request are printed and swallowed.
     */
    fun loadShimmerImage(context : android.content.Context, url: String, image: ImageView,
        radius: Int){
        try {
            val shimmer = Shimmer.ColorHighlightBuilder()
                .setDuration(1800)
                .setBaseAlpha(0.7f)
                .setHighlightAlpha(0.6f)
                .setDirection(0)
                .setAutoStart(true)

            shimmer.setBaseColor(Components.baseColor.toArgb())
            shimmer.setHighlightColor(Components.highlightColor.toArgb())

            val shimmerDrawable = shimmer.build()
            val drawable = ShimmerDrawable()
            drawable.setShimmer(shimmerDrawable)

            if (radius>0){
                Glide.with(context)
                    .load(url)
                    .transform(RoundedCorners(radius))
                    .placeholder(drawable)
                    .error(ThemeColors.placeholderRes)
                    .fallback(ThemeColors.placeholderRes)
                    .into(image)
            }else{
                Glide.with(context)
                    .load(url)
                    .placeholder(drawable)
                    .error(ThemeColors.placeholderRes)
                    .fallback(ThemeColors.placeholderRes)
                    .into(image)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The JvmName separates this from the extension below, which compiles to the same
     * withShimmer(Modifier) JVM signature.
     */
    @JvmName("withShimmerOf")
    fun withShimmer(modifier: Modifier): Modifier = modifier.withShimmer()

    fun Modifier.withShimmer(): Modifier {
        return this.composed {
            ShimmerModifier().modifier(this)
        }
    }
}
