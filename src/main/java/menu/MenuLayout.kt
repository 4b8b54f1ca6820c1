package menu

/** One layout of a sub menu: whether it shows its items in a grid. */
data class MenuLayout(
    val isGrid: Boolean = false
)
