package app.dashboard

import j1.Size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Records the field's measured layout size whenever its coordinates are reported.
 */
class FieldSizeRecorder(
    private val state: MutableState<Size>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        state.value = Size(gh.v_2.k(coordinates.size))
    }
}
