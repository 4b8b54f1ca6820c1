/*
 * Callback interface that hands a single StatusInfo result to its implementer.
 */
package state

interface ResultListener {
    fun onResult(result: StatusInfo)
}
