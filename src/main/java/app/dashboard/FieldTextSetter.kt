/*
 * Callback that writes each received string into the text of the binding's z view.
 */
package app.dashboard

internal class FieldTextSetter(private val fragment: DetailFragment) : (String) -> Unit {

    override fun invoke(data : String) {
        DetailFragment.getBinding(fragment).z.text = data
    }
}
