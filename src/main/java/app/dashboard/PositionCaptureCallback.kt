/*
 * Layout callback that writes the node's measured size, converted from integer pixels to a float
 * Size, into shared state on every call.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dashboard

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.toSize

/**
 * Records the converted layout coordinates value in state.
 */
internal class PositionCaptureCallback(
    private val positionInRoot: MutableState<Size>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The value passes through its packed Long form, which the file-level suppression allows.
        // The stored Size equals the converted size.
        val pos = coordinates.size.toSize().packedValue
        positionInRoot.value = Size(pos)
    }
}
