/*
 * Immutable snapshot of four network condition flags, compared by value.
 */
package app.work.constraints

data class NetworkState constructor(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean
)
