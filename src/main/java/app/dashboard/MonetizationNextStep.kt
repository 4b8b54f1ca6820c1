/*
 * Advances through the monetization items: after each item it shows the next ad, and after the
 * last it calls checkMultisite.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.defaultData.AppMonetizationDataItem
import com.obvomex.wordpress.network.models.defaultData.DefaultData

class MonetizationNextStep(
  private val index: Int,
  private val defaultData: DefaultData,
  private val adapter: SplashFragment,
  private val items: List<AppMonetizationDataItem>
) : () -> Unit {
  override fun invoke() {
    // For three items total is 2, so index 2 ends the chain.
    val total = items.size - 1
    if (index == total) adapter.checkMultisite(defaultData) else adapter.showAdThenContinue(index + 1, items, defaultData)
  }
}
