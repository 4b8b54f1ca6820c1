package app.contract

/** The offline start screen as its host activity sees it: told to go away once the connection is back. */
interface StartupContract {
    fun dismissDefault(removeDefaultFragment: () -> Unit)

    /**
     * Dismisses with a removal step that does nothing.
     */
    fun dismiss() = dismissDefault {}
}
