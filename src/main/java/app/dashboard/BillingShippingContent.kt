package app.dashboard

import androidx.compose.runtime.Composable
import com.obvomex.wordpress.network.models.userProfile.Billing
import com.obvomex.wordpress.network.models.userProfile.Shipping

/** The address screen's content: [addressFragment]'s billing and shipping cards for the given addresses. */
@Composable
fun BillingShippingContent(billing: Billing?, shipping: Shipping?, addressFragment: AddressFragment) {
    // addressContent returns a composable lambda, and the trailing () invokes it inside this
    // composition.
    addressFragment.addressContent(billing, shipping)()
}
