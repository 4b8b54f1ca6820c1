/*
 * Translation callback that writes the translated text into the detail fragment's label.
 */
package app.dashboard

class ProfileTextSetter(private val fragment: DetailFragment) : Function1<String, Unit> {
    override fun invoke(translated: String) {
        DetailFragment.getBinding(fragment).tvLabel.text = translated
    }
}
