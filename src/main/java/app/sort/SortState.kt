package app.sort

/** The options a sort sheet offers. */
class SortState {
    /**
     * This is null until assigned. The sheet builds its rows from optionsMap, not from here.
     */
    var items: List<SortOption>? = null
}
