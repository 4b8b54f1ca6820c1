/*
 * Invoked with a layout's coordinates, it stores the layout's pixel size as a float Size in shared
 * state, overwriting the previous value each time.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dashboard

import androidx.compose.ui.geometry.Size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

class FieldSizeRecorder(
    private val state: MutableState<Size>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        state.value = Size(coordinates.size.toSize().packedValue)
    }
}
