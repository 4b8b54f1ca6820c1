/*
 * Mutable status holder; label and value start empty, and enabled starts false.
 */
package state

class StatusInfo {
    var label = ""
    var enabled = false
    var value = ""
}
