/*
 * On a successful stock check, removes from the fragment's cart each product that the response
 * reports as out of stock. Failures change nothing.
 */
package app.dashboard

import androidx.lifecycle.Observer
import app.result.Result
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.cart.VerifyCartItemsResponse

internal class CartStockObserver(private val fragment: CartFragment) : Observer<Result<*>> {
    override fun onChanged(value : Result<*>) {
        if (value is Result.Success) {
            // Creates the shared ApiData instance if it is missing, before the stored cart is
            // read.
            if(ApiData.instance == null){
                ApiData.instance = ApiData()
            }
            val cartItems = ApiData.getCartProducts(fragment.requireContext())
            val verifyResponse = value.value as VerifyCartItemsResponse
            verifyResponse.line_items?.forEach { item ->
                val stockQty = item.stock_quantity?.let { qty ->
                    qty.toString().toDoubleOrNull()
                } ?: 0.0
                val stockStatus = item.stock_status.orEmpty()

                // Both tests must hold: a status of outofstock with a quantity of 2 keeps the
                // item. A null or unparsable quantity counts as 0.0.
                if (stockQty < 1.0 && stockStatus == "outofstock") {
                    // Matches the cart item's id, as a string, against product_id; if nothing
                    // matches, -1 is passed on.
                    val removeIndex = cartItems.indexOfFirst { it.id.toString() == item.product_id }
                    fragment.removeCartItem(removeIndex)
                }

            }
        } else if (value is Result.Failure) {
        }
    }
}
