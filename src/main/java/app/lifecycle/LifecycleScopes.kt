package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The lifecycle coroutine scopes the screens launch their loads in. */
object LifecycleScopes {
    /**
     * Coroutines launched here are cancelled when owner reaches DESTROYED.
     */
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
