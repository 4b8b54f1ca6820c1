/*
 * On each layout callback, stores the node's measured size in shared state as a float Size.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dashboard

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.toSize

internal class PositionCaptureCallback2(
    private val positionInRoot: MutableState<Size>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The suppression lets the packed Long be read and rewrapped. The result equals
        // coordinates.size.toSize().
        val offset = coordinates.size.toSize().packedValue
        positionInRoot.value = Size(offset)
    }
}
