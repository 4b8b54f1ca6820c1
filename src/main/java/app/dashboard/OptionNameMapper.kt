/*
 * Singleton mapper from a multiple-option entry to its name, which may be null.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.checkoutFields.MultipleOptionData

internal object OptionNameMapper : kotlin.jvm.functions.Function1<MultipleOptionData, String?> {
    override fun invoke(option: MultipleOptionData): String? {
        return option.name
    }
}
