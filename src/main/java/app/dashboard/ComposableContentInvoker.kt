package app.dashboard

import androidx.compose.runtime.Composer

class ComposableContentInvoker(private val owner: ProductListFragment) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, mask: Int) {
        // Skip when nothing changed, otherwise render the owner's content.
        if ((mask and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The flags passed are always the constant 8, whatever mask was received.
            owner.renderContent(composer, 8)
        }
    }
}
