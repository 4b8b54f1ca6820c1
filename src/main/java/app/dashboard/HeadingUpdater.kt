/*
 * Writes each given title into the TransactionFragment's heading; its binding must exist.
 */
package app.dashboard

class HeadingUpdater(private val fragment: TransactionFragment) : (String) -> Unit {
    override fun invoke(title: String) {
        fragment.binding.heading.text = title
    }
}
