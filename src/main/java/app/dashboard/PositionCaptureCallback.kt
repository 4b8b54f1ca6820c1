package app.dashboard

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.runtime.MutableState

/**
 * Records the converted layout coordinates value in state.
 */
internal class PositionCaptureCallback(
    private val positionInRoot: MutableState<j1.f_2>
) : Function1<LayoutCoordinates, Unit> {
    /**
     * Converts the reported coordinates before storing them, so readers of positionInRoot see the
     * converted value rather than the raw one.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        val pos = gh.v_2.k(coordinates.size)
        positionInRoot.value = j1.f_2(pos)
    }
}
