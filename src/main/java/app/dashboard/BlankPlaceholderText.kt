package app.dashboard

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Icon tinted with the fragment's accent color.
 */
internal class BlankPlaceholderText(
    private val fragment: CheckoutFragment
) : Function2<Composer, Int, Unit> {
    /**
     * The empty content description keeps screen readers from announcing this icon; the tint
     * follows the fragment's accent color.
     */
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        Icon(
            imageVector = n0.b_2.a(),
            contentDescription = "",
            tint = fragment.accentGradient
        )
    }
}
