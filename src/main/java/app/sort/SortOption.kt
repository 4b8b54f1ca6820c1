package app.sort

/** One entry of the sort sheet: its label, its place in the catalogue's order list and whether it is the current sort. */
data class SortOption(
    val label: String,
    val index: Int,
    var isSelected: Boolean = false,
)
