package app.contract

/** The start/offline screen as HomeActivity holds it: asked to go away once the network is back. */
interface StartupContract {
    fun dismissDefault(removeDefaultFragment: () -> Unit)
}
