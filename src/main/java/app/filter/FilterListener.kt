package app.filter

import app.model.PageInfo

/** Hears the filter panel: the filters to show, the selection applied, cleared or reset. */
interface FilterListener {
    fun populateFilters()
    /**
     * Receives the panel's entries when the user applies the selection.
     */
    fun applyFilters(items: List<PageInfo>)
    fun onFilterCleared()
    fun onFilterReset()
}
