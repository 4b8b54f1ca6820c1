package app.dashboard

import androidx.compose.runtime.Composer

/**
 * Re-invokes ProfileContent for recomposition; the incoming flag is ignored and the captured flags
 * are reused.
 */
class ComponentRecomposer(private val owner: ProfileFragment2, private val flags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, nextFlag: Int) {
        // Pass the updated flag for this recomposition cycle
        val updated = flags or 1
        ProfileFragment2.ProfileContent(owner, composer, updated)
    }
}
