package app.dashboard

import androidx.compose.runtime.MutableState

internal class PositionCaptureCallback2(
    private val positionInRoot: MutableState<j1.f_2>
) : Function1<x1.o_2, Unit> {
    /**
     * Same conversion as PositionCaptureCallback; keep both in step if the stored coordinate form
     * changes.
     */
    override fun invoke(coordinates: x1.o_2) {
        val offset = gh.v_2.k(coordinates.a())
        positionInRoot.value = j1.f_2(offset)
    }
}
