package app.dashboard

import j1.Size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Records the field's measured size on each layout pass, for use elsewhere in the screen.
 */
class FieldBoundsRecorder(
    private val state: MutableState<Size>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val newBounds = gh.v_2.k(coordinates.size)
        state.value = Size(newBounds)
    }
}
