/*
 * Holds one shared integer constant, DEFAULT_VALUE, fixed at zero.
 */
package app.constants

object Constants {
    const val DEFAULT_VALUE = 0
}
