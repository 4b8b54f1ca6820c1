/*
 * A pointer loop flips a remembered pressed flag. The scale animates between 1 and 0.95 from that
 * flag and is applied in a graphics layer, so the element's layout size stays the same.
 */
package ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

/** Shrinks the element a little while it is pressed, without taking the touch from a following clickable. */
fun Modifier.buttonEffect(): Modifier = composed {
    var pressed by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(if (pressed) 0.95f else 1f, label = "buttonEffect")
    graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.pointerInput(Unit) {
        awaitEachGesture {
            // A down that another handler already consumed still starts the press here.
            awaitFirstDown(requireUnconsumed = false)
            pressed = true
            // Lifting and cancelling the touch both end this wait, and either one resets the flag.
            waitForUpOrCancellation()
            pressed = false
        }
    }
}
