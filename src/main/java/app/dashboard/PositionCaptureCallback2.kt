package app.dashboard

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.runtime.MutableState

internal class PositionCaptureCallback2(
    private val positionInRoot: MutableState<j1.f_2>
) : Function1<LayoutCoordinates, Unit> {
    /**
     * Same conversion as PositionCaptureCallback; keep both in step if the stored coordinate form
     * changes.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        val offset = gh.v_2.k(coordinates.size)
        positionInRoot.value = j1.f_2(offset)
    }
}
