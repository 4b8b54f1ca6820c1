package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/order_details.xml, the order details screen.
 */
class OrderDetailsBinding(private val rootView: FrameLayout) : ViewBinding {

    val container: LinearLayout = rootView.findViewById<LinearLayout>(R.id.container)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderDetailsBinding =
            OrderDetailsBinding(inflater.inflate(R.layout.order_details, parent, attachToParent) as FrameLayout)
    }
}
