/*
 * Invoked with a layout's coordinates, it converts the integer pixel size to a float Size and
 * stores that Size in shared state, replacing the earlier bounds.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dashboard

import androidx.compose.ui.geometry.Size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

class FieldBoundsRecorder(
    private val state: MutableState<Size>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val newBounds = coordinates.size.toSize().packedValue
        state.value = Size(newBounds)
    }
}
