/*
 * Works from the cell's own quantity text rather than stored state. It first checks the network,
 * then derives the new count from that text and passes it to DashboardFragment.updateCartQuantity.
 * Finally it updates the same cell's views to match.
 */
package app.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.utility.Utils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import dialogs.MessageDialogs

/**
 * Lowers a dashboard cell's cart quantity by one; at zero the product leaves the cart and the cell
 * shows the add-to-cart button again.
 */
class DecrementQuantityClickListener(
    private val addToCartButton: ImageView,
    private val addQuantityButton: ImageView,
    private val deleteQuantityButton: ImageView,
    private val quantityText: TextView,
    private val product: Value,
    private val fragment: DashboardFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!Utils.isNetworkAvailable(fragment.requireContext())) {
            // When offline, a message is shown and nothing else changes: neither the cart nor the
            // cell.
            MessageDialogs.show(fragment.getString(R.string.network_offline), ShowToastAction(fragment))
            return
        }
        // Text that is empty or not a number counts as 1, so it becomes 0 and the product leaves
        // the cart; for example, "3" gives 2.
        val quantity = (quantityText.text.toString().toIntOrNull() ?: 1) - 1
        DashboardFragment.updateCartQuantity(fragment, product, quantity)
        if (quantity <= 0) {
            addToCartButton.visibility = View.VISIBLE
            quantityText.visibility = View.GONE
            addQuantityButton.visibility = View.GONE
            deleteQuantityButton.visibility = View.GONE
        } else {
            quantityText.text = quantity.toString()
        }
    }
}
