package app.dashboard

import androidx.compose.runtime.MutableState

/**
 * Records the converted layout coordinates value in state.
 */
internal class PositionCaptureCallback(
    private val positionInRoot: MutableState<j1.f_2>
) : Function1<x1.o_2, Unit> {
    /**
     * Converts the reported coordinates before storing them, so readers of positionInRoot see the
     * converted value rather than the raw one.
     */
    override fun invoke(coordinates: x1.o_2) {
        val pos = gh.v_2.k(coordinates.a())
        positionInRoot.value = j1.f_2(pos)
    }
}
