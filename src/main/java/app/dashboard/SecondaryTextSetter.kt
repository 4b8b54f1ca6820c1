/*
 * Callback that writes each received string into the text of the binding's y view.
 */
package app.dashboard

internal class SecondaryTextSetter(private val fragment: DetailFragment) : (String) -> Unit {
    override fun invoke(data : String) {
        DetailFragment.getBinding(fragment).y.text = data
    }
}
