package app.error

/**
 * Load error of a paged list whose first page failed for want of a network, so the list shows its
 * empty/offline state.
 */
class EmptyPageError : Exception()
