/*
 * Turns a shipping-methods Result into the rates shown by the fragment. A non-empty success hides
 * the shimmer and replaces the fragment's stored methods. It then builds one ShippingRate per
 * method and a color group from the default theme, and passes both to the rates view. An empty or
 * null success shows an error toast and goes back. Any other result shows a translated retry
 * message.
 */
package app.dashboard

import android.text.Html
import android.view.View
import app.glue.ColorUtils
import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.shipping.ShippingMethodResponse
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import app.shipping.ShippingRate
import app.shipping.ShippingRateGroup
import app.toast.ToastFactory
import app.translation.Translator

/**
 * taxMode is checked only against "incl"; any other value shows the received cost unchanged.
 */
internal class ShippingMethodsObserver(private val fragment: ShippingMethodFragment, private val taxMode: String) : Observer<Any> {
    override fun onChanged(p0: Any) {
        val wcShippingModel = p0 as Result<*>
        if (wcShippingModel is Result.Success<*>) {
            // The shimmer is hidden on every success, including the empty case that then goes
            // back.
            fragment.binding.shimmerView.visibility = View.GONE
            val value = wcShippingModel.value as List<ShippingMethodResponse>?
            if (value != null && value.isNotEmpty()) {
                // Each emission replaces the shipping methods.
                fragment.shippingMethods.clear()
                fragment.shippingMethods.addAll(value)
                val shippingList: MutableList<ShippingRate> = ArrayList()
                for (methodResponse in value) {
                    val shippingRate = ShippingRate()
                    // A missing id or title becomes an empty string; methodId is copied as it is.
                    shippingRate.id = methodResponse.id ?: ""
                    shippingRate.title = methodResponse.title ?: ""
                    shippingRate.methodId = methodResponse.method_id
                    // With tax mode "incl" the tax is added to the cost, e.g. cost "10.00" plus
                    // tax "1.50" shows "11.50". BigDecimal keeps exact decimals; a missing or
                    // non-numeric tax counts as zero, and such a cost is shown as received.
                    if (taxMode == "incl") {
                        val costValue = methodResponse.cost?.toBigDecimalOrNull()
                        shippingRate.cost = costValue?.add(methodResponse.tax?.toBigDecimalOrNull() ?: BigDecimal.ZERO)?.toString() ?: (methodResponse.cost ?: "")
                    } else {
                        shippingRate.cost = methodResponse.cost ?: ""
                    }

                    // The symbol is HTML-decoded, so "&euro;" shows as "€"; it is empty when there
                    // is no default data.
                    shippingRate.currencySymbol = Html.fromHtml(DefaultDataHandler.defaultData?.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                    shippingList.add(shippingRate)
                }

                val buttonColors = ShippingRateGroup()
                // Each color stays unset when the theme lacks it.
                buttonColors.buttonColor = DefaultDataHandler.defaultData?.theme?.base_style?.button_color_object?.app_data?.let { ColorUtils.toColorModel(it) }
                val buttonTextColorModel = DefaultDataHandler.defaultData?.theme?.base_style?.button_text_color_object?.let { ColorUtils.toColorModel(it.app_data) }
                // Text colors are copied only when the list is non-empty.
                if (buttonTextColorModel?.colors?.isNotEmpty() == true) {
                    val textColors = buttonTextColorModel.colors!!
                    buttonColors.buttonTextColors = textColors.toList()
                }

                val continueString = fragment.resources.getString(R.string.continue_)
                // The "continue" string is translated and passed to TranslationSetter2 with the
                // color group.
                Translator.translate(continueString, TranslationSetter2(buttonColors))

                fragment.binding.shippingRates.setData(shippingList, buttonColors)
            } else {
                // No shipping rates for selected country
                ToastFactory.error(fragment.requireContext(), fragment.resources.getString(R.string.change_your_address)).show()
                // Leaves this screen through the activity's back dispatcher.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        } else if (wcShippingModel is Result.Failure) {
            // Failure and any other Result use the same message but different toast callbacks.
            Translator.translate("Please try again later!", ToastMessageShower2(fragment))
        } else {
            Translator.translate("Please try again later!", TranslationToastLambda(fragment))
        }
    }
}
