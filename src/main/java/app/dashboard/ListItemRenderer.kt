/*
 * Draws one order placeholder per call. It ignores the passed index, uses the shared counter as
 * the position and then advances the counter.
 */
package app.dashboard

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Ref

class ListItemRenderer(private val owner: MyOrdersFragment, private val counter: Ref.IntRef) :
  (Any, Any, Composer, Int) -> Unit {
  override fun invoke(scope: Any, index: Any, composer: Composer, flags: Int) {
    // Skips drawing only when the composer is skipping and the masked flag bits equal 128.
    if ((flags and 641) == 128 && composer.skipping) { composer.skipToGroupEnd() } else {
      (counter.element).let { position -> MyOrdersFragment.OrderPlaceholderItem(owner, position, composer, 64); counter.element++ }
    }
  }
}
