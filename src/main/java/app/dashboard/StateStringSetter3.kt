package app.dashboard

internal class StateStringSetter3(
    private val state: s0.h1_2<String>
) : Function1<String, Unit> {

    /**
     * Writing to the state causes composables that read it to recompose.
     */
    override fun invoke(p1: String) {
        val temp = TextStateScreen.defaultIndex
        state.setValue(p1)
    }
}
