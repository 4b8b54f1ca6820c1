package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/order_details.xml, the order details screen: order number, date, status and
 * total, and its product lines (the screen finds its title bar and pay button itself).
 */
class OrderDetailsBinding(private val rootView: FrameLayout) : ViewBinding {

    /**
     * container fails through !! with NullPointerException, while the rest fail through
     * requireViewById with IllegalArgumentException; both fail at construction.
     */
    val container: LinearLayout = rootView.findViewById<LinearLayout>(R.id.container)!!
    val title: TextView = rootView.requireViewById<TextView>(R.id.title)
    val tvOrderDate: TextView = rootView.requireViewById<TextView>(R.id.tv_order_date)
    val tvOrderStatus: TextView = rootView.requireViewById<TextView>(R.id.tv_order_status)
    val tvOrderPrice: TextView = rootView.requireViewById<TextView>(R.id.tv_order_price)
    val rvOrderItems: RecyclerView = rootView.requireViewById<RecyclerView>(R.id.rv_order_items)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The layout root must be a FrameLayout, or the cast throws ClassCastException.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderDetailsBinding =
            OrderDetailsBinding(inflater.inflate(R.layout.order_details, parent, attachToParent) as FrameLayout)
    }
}
