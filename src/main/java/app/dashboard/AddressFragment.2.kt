package app.dashboard

import android.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.ColorFilter
import theme.AppTheme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import app.theme.appFontFamily
import app.utility.Utils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.userProfile.Billing
import com.obvomex.wordpress.network.models.userProfile.Shipping
import app.glue.ColorUtils

/**
 * Billing and shipping address cards; in checkout mode also the create-account option
 * and the continue button.
 */
internal fun AddressFragment.addressContent(
    billing: Billing?,
    shipping: Shipping?
): @Composable () -> Unit = {
    Column(modifier = Modifier.background(backgroundColor)) {
        // The first card has 16dp top padding. The cards after it use 9dp, so the spacing between
        // cards is tighter than the space above the first one.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp, 16.dp, 0.dp)
                .background(cardColor, RoundedCornerShape(10.dp))
                .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(10.dp))
        ) {
            Column(modifier = Modifier.padding(14.dp)) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = getString(R.string.billing),
                        modifier = Modifier.padding(0.dp, 2.dp, 0.dp, 0.dp).weight(1f),
                        color = headingColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.a(),
                        fontFamily = appFontFamily()
                    )
                    // An empty content description makes accessibility services skip the edit
                    // icon. The adjacent heading text names the card.
                    Image(
                        painter = painterResource(R.drawable.ic_edit_new),
                        contentDescription = "",
                        modifier = Modifier.clickable { onEditBillingClick() },
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                }
                Column(modifier = Modifier.fillMaxWidth().padding(0.dp, 10.dp, 0.dp, 0.dp)) {
                    Column {
                        if (billing != null) {
                            // Joins the name parts with one space only when both are present. For
                            // example, "Ann" with an empty last name gives "Ann", and two empty
                            // parts give "", which is not shown.
                            val name = if (billing.first_name.isNotEmpty()) {
                                if (billing.last_name.isNotEmpty()) {
                                    billing.first_name + " " + billing.last_name
                                } else {
                                    billing.first_name
                                }
                            } else if (billing.last_name.isNotEmpty()) {
                                billing.last_name
                            } else {
                                ""
                            }
                            if (name.isNotEmpty()) {
                                Text(
                                    text = name,
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.b(),
                                    fontFamily = appFontFamily()
                                )
                            }
                            // Each optional line is left out when its field is empty. Lines after
                            // the first get 3.7dp top spacing, so the gaps stay even whatever is
                            // missing.
                            if (billing.company.isNotEmpty()) {
                                Text(
                                    text = billing.company,
                                    modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 0.dp),
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.b(),
                                    fontFamily = appFontFamily()
                                )
                            }
                            if (billing.email.isNotEmpty()) {
                                Text(
                                    text = billing.email,
                                    modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 0.dp),
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.b(),
                                    fontFamily = appFontFamily()
                                )
                            }
                            if (billing.phone.isNotEmpty()) {
                                Text(
                                    text = billing.phone,
                                    modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 0.dp),
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.b(),
                                    fontFamily = appFontFamily()
                                )
                            }
                            // The address line is built only when at least one of the six parts
                            // has a value. A billing record with only name or contact fields shows
                            // no address line.
                            if (Utils.hasAnyValue(
                                    billing.address_1,
                                    billing.address_2,
                                    billing.city,
                                    billing.state,
                                    billing.country,
                                    billing.postcode
                                )
                            ) {
                                var address = ""
                                if (billing.address_1.isNotEmpty()) {
                                    address += billing.address_1
                                }
                                if (billing.address_2.isNotEmpty()) {
                                    address = "$address, ${billing.address_2}"
                                }
                                if (billing.city.isNotEmpty()) {
                                    address = "$address, ${billing.city}"
                                }
                                var country = billing.country
                                var state = billing.state
                                // Replace the stored codes with the country and state names
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                // requireContext throws if the fragment is no longer attached when
                                // this content composes. The lookup runs on every composition of
                                // the card.
                                val countries = ApiData.instance!!.getCountryList(requireContext())
                                val matchedCountries = countries.filter {
                                    it.code.equals(billing.country, ignoreCase = true)
                                }
                                // With no country match, both country and state stay as the stored
                                // codes. States are only searched inside the first matched
                                // country, so a state name is never resolved without a country.
                                if (matchedCountries.isNotEmpty()) {
                                    val countryItem = matchedCountries.first()
                                    country = countryItem.name
                                    val matchedStates = countryItem.states.filter {
                                        it.code.equals(billing.state, ignoreCase = true)
                                    }
                                    if (matchedStates.isNotEmpty()) {
                                        state = matchedStates.first().name
                                    }
                                }
                                // This tests the stored state, not the resolved name. A state code
                                // that matches nothing in the country's list is still shown as the
                                // raw code.
                                if (billing.state.isNotEmpty()) {
                                    address = "$address, $state"
                                }
                                if (billing.country.isNotEmpty()) {
                                    address = "$address, $country"
                                }
                                if (billing.postcode.isNotEmpty()) {
                                    address = "$address, ${billing.postcode}"
                                }
                                // When address_1 is empty, the first part added starts with ", ".
                                // Only that first separator is removed. For example, with city
                                // "Pune" and postcode "411001", ", Pune, 411001" becomes "Pune,
                                // 411001".
                                if (address.startsWith(", ")) {
                                    address = address.replaceFirst(", ", "")
                                }
                                if (address.isNotEmpty()) {
                                    Text(
                                        text = address,
                                        modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 2.dp),
                                        color = textColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.b(),
                                        fontFamily = appFontFamily()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 9.dp, 16.dp, 0.dp)
                .background(cardColor, RoundedCornerShape(10.dp))
                .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(10.dp))
        ) {
            Column(modifier = Modifier.padding(14.dp)) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = getString(R.string.shipping),
                        modifier = Modifier.padding(0.dp, 2.dp, 0.dp, 0.dp).weight(1f),
                        color = headingColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.a(),
                        fontFamily = appFontFamily()
                    )
                    // This opens the shipping editor. Its layout matches the billing edit icon.
                    Image(
                        painter = painterResource(R.drawable.ic_edit_new),
                        contentDescription = "",
                        modifier = Modifier.clickable { onEditShippingClick() },
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                }
                Column(modifier = Modifier.fillMaxWidth().padding(0.dp, 10.dp, 0.dp, 0.dp)) {
                    Column {
                        if (shipping != null) {
                            val name = if (shipping.first_name.isNotEmpty()) {
                                if (shipping.last_name.isNotEmpty()) {
                                    shipping.first_name + " " + shipping.last_name
                                } else {
                                    shipping.first_name
                                }
                            } else if (shipping.last_name.isNotEmpty()) {
                                shipping.last_name
                            } else {
                                ""
                            }
                            if (name.isNotEmpty()) {
                                Text(
                                    text = name,
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.b(),
                                    fontFamily = appFontFamily()
                                )
                            }
                            // The shipping card lists name, company and address only. There is no
                            // email or phone line here, unlike the billing card.
                            if (shipping.company.isNotEmpty()) {
                                Text(
                                    text = shipping.company,
                                    modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 0.dp),
                                    color = textColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.b(),
                                    fontFamily = appFontFamily()
                                )
                            }
                            if (Utils.hasAnyValue(
                                    shipping.address_1,
                                    shipping.address_2,
                                    shipping.city,
                                    shipping.state,
                                    shipping.country,
                                    shipping.postcode
                                )
                            ) {
                                var address = ""
                                if (shipping.address_1.isNotEmpty()) {
                                    address += shipping.address_1
                                }
                                if (shipping.address_2.isNotEmpty()) {
                                    address = "$address, ${shipping.address_2}"
                                }
                                if (shipping.city.isNotEmpty()) {
                                    address = "$address, ${shipping.city}"
                                }
                                // This follows the same code-to-name resolution and separator
                                // rules as the billing address above.
                                var country = shipping.country
                                var state = shipping.state
                                // Replace the stored codes with the country and state names
                                if (ApiData.instance == null) {
                                    ApiData.instance = ApiData()
                                }
                                val countries = ApiData.instance!!.getCountryList(requireContext())
                                val matchedCountries = countries.filter {
                                    it.code.equals(shipping.country, ignoreCase = true)
                                }
                                if (matchedCountries.isNotEmpty()) {
                                    val countryItem = matchedCountries.first()
                                    country = countryItem.name
                                    val matchedStates = countryItem.states.filter {
                                        it.code.equals(shipping.state, ignoreCase = true)
                                    }
                                    if (matchedStates.isNotEmpty()) {
                                        state = matchedStates.first().name
                                    }
                                }
                                if (shipping.state.isNotEmpty()) {
                                    address = "$address, $state"
                                }
                                if (shipping.country.isNotEmpty()) {
                                    address = "$address, $country"
                                }
                                if (shipping.postcode.isNotEmpty()) {
                                    address = "$address, ${shipping.postcode}"
                                }
                                // This follows the same leading-separator trim as billing, for a
                                // shipping address without address_1.
                                if (address.startsWith(", ")) {
                                    address = address.replaceFirst(", ", "")
                                }
                                if (address.isNotEmpty()) {
                                    Text(
                                        text = address,
                                        modifier = Modifier.padding(0.dp, 3.7.dp, 0.dp, 2.dp),
                                        color = textColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.b(),
                                        fontFamily = appFontFamily()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // The create-account row and the continue button appear only in checkout mode. Otherwise
        // only the two address cards render.
        if (showCheckoutActions) {
            // The local state starts from createAccount and is remembered across recompositions.
            // Later changes to createAccount from elsewhere do not reset it.
            var createAccountChecked by remember { mutableStateOf(createAccount) }
            // Inside checkout mode the create-account row is optional, but the continue button
            // below is always shown.
            if (showCreateAccount) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 9.dp, 16.dp, 0.dp)
                        .background(cardColor, RoundedCornerShape(10.dp))
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .clickable {
                            // The toggle flips the local state first, which redraws the radio
                            // icon, then copies it back to createAccount so the continue step sees
                            // the same choice.
                            createAccountChecked = !createAccountChecked
                            createAccount = createAccountChecked
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon comes from the remembered state, so it updates right after a tap
                    // without waiting for createAccount to be read again.
                    Image(
                        painter = painterResource(
                            if (createAccountChecked) R.drawable.ic_radio_checked_2
                            else R.drawable.ic_radio_unchecked
                        ),
                        contentDescription = "",
                        modifier = Modifier.padding(10.dp, 20.dp).size(20.dp)
                    )
                    Text(
                        text = getString(R.string.createAccount),
                        color = headingColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.b(),
                        fontFamily = appFontFamily()
                    )
                }
            }

            // The first entry of the color list, or null when there is no list, is passed to
            // resolveColor with the default and fallback text colors.
            val colorList = AppTheme.current().colors
            val buttonTextColor = ThemeColors.resolveColor(
                ThemeColors.buttonTextDefault,
                ThemeColors.buttonTextFallback,
                colorList?.get(0)
            )
            val buttonTextStyle = TextStyle(
                color = buttonTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.c(),
                fontFamily = appFontFamily()
            )
            // Both the gradient and the solid button color are optional. Either stays null when
            // any step of its theme path is null, and buttonBrush receives both to build the
            // background.
            val buttonGradient = defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                ColorUtils.toColorModel(it)
            }
            val buttonColor = defaultData.theme?.base_style?.button_color?.let {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so button_color must be a color string in a format Android accepts.
                ComposeColor(Color.parseColor(it))
            }
            val buttonBrush = ThemeColors.buttonBrush(buttonGradient, buttonColor)
            Box(
                modifier = Modifier
                    .padding(16.dp, 20.dp)
                    .fillMaxWidth()
                    .background(buttonBrush, RoundedCornerShape(6.dp))
                    .clickable { onContinueClick(billing, shipping) }
                    .clip(RoundedCornerShape(6.dp))
            ) {
                // The button text style carries the resolved text color. The fontSize given here
                // replaces the style's 14sp with 16sp.
                Text(
                    text = getString(R.string.continue_),
                    modifier = Modifier.align(Alignment.Center).padding(12.3.dp),
                    fontSize = 16.sp,
                    style = buttonTextStyle
                )
            }
        }
    }
}
