package app.network

/**
 * Whether offline mode is on (the default data's enable_offline_mode): the repositories then keep
 * what they fetch in Room and answer from it when there is no connection.
 */
object OfflineMode {
    /**
     * In memory only; false after each process start until set again.
     */
    @JvmField
    var enabled = false
}
