/*
 * Pages order records into card rows that show the number, date, total and status, the order's
 * line items in a nested list, and a pay button only for pending orders. Rows are diffed by order
 * id, and full equality decides whether their contents changed. Text colours are read once when
 * the adapter is built, so a later theme change needs a new adapter. The card background and
 * divider colour are checked again on every bind. Row taps, line item taps and pay taps go to
 * listener objects that receive this adapter and the order.
 */
package app.lists

import app.dashboard.ButtonTextSetter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import theme.AppTheme
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter as ListAdapter
import app.translation.Translator as ViewBindings
import app.glue.ColorUtils
import app.pages.ItemClickListener
import app.util.ViewUtils
import app.theme.ThemeColors
import app.theme.ThemeMode
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.order.CreateOrderResponse
import java.text.SimpleDateFormat

class OrdersAdapter(private val context: Context, @JvmField val onPayClick: (CreateOrderResponse, Boolean) -> Unit) :
    ListAdapter<CreateOrderResponse, OrdersAdapter.OrderViewHolder>(OrderDiffCallback) {

    companion object {
        // --- Date Formatting Utility (using java.text.SimpleDateFormat) ---
        @SuppressLint("SimpleDateFormat")
        fun formatDate(dateString: String): String {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = inputFormat.parse(dateString)
            val outputFormat = SimpleDateFormat("d MMMM, yyyy") // Example: "23 April, 2025"
            return outputFormat.format(date!!)
        }
        // --- End of Utility Function ---
    }

    /**
     * Reassigned on every bind, so it holds only the nested adapter of the row bound most
     * recently.
     */
    private lateinit var mAdapter: OrderItemsAdapter
    /**
     * Picked once at construction: white in dark mode, gray31 otherwise.
     */
    val accentColor = if (ThemeColors.theme == ThemeMode.DARK) app.theme.ThemeColors.white else app.theme.ThemeColors.gray31
    val hintTextColor = ThemeColors.getHintTextColor()
    val primaryTextColor = if (ThemeColors.theme == ThemeMode.DARK) app.theme.ThemeColors.gray82 else app.theme.ThemeColors.gray176

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderNumber: TextView = itemView.findViewById(R.id.tv_order_number)
        val orderDate: TextView = itemView.findViewById(R.id.tv_order_date)
        val orderPrice: TextView = itemView.findViewById(R.id.tv_order_price)
        val orderStatus: TextView = itemView.findViewById(R.id.tv_order_status)
        val productsList: RecyclerView = itemView.findViewById(R.id.rl_order_products)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.cl_root)
        @JvmField val payButton: AMSButtonView = itemView.findViewById(R.id.btn_pay)
        val divider: View = itemView.findViewById(R.id.vw_separator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.my_orders_background, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // Paging's getItem can return null for a placeholder, so the fields below are read through
        // safe calls.
        val currentItem = getItem(position)
        holder.orderNumber.setTextColor(ColorUtils.toColorInt(accentColor))
        holder.orderDate.setTextColor(ColorUtils.toColorInt(primaryTextColor))
        holder.orderPrice.setTextColor(ColorUtils.toColorInt(accentColor))
        holder.orderStatus.setTextColor(ColorUtils.toColorInt(hintTextColor))
        holder.divider.setBackgroundColor(ColorUtils.toColorInt(ThemeColors.pickByTheme(app.theme.ThemeColors.gray65, app.theme.ThemeColors.gray207)))
        holder.rootLayout.setBackgroundResource(
            if (AppTheme.theme == ThemeMode.DARK) {
                R.drawable.cart_products_background_dark
            } else {
                R.drawable.cart_products_background
            }
        )
        // Setting Order ID in hashtag format (#id)
        holder.orderNumber.text = "#" + currentItem?.id

        try {
            // date_created is split at T and only the date part is formatted, so
            // 2025-04-23T10:15:00 gives 2025-04-23. The formatted date is shown at once and then
            // replaced by its translation. Any failure, including a null date, leaves the previous
            // text in place and only prints a message.
            val date = currentItem?.date_created?.split("T")
            val formattedDate = formatDate(date!![0])
            holder.orderDate.text = formatDate(currentItem.date_created?.split("T")!![0])
            ViewBindings.translate(formattedDate) {
                holder.orderDate.text = it
            }
        } catch (ex: Exception) {
            System.out.print("-------Date Exception in MyOrdersAdapter--------")
        }

        holder.orderPrice.text = Html.fromHtml(currentItem?.currency_symbol + currentItem?.total, 63)
        // Any status other than exactly lowercase completed, including null, turns the status text
        // red and overrides the hint colour set above.
        if (currentItem?.status != "completed")
            holder.orderStatus.setTextColor(context.getColor(R.color.my_red))

        // A non-empty status is translated and then capitalised, and a null or empty status clears
        // the text.
        currentItem?.status.let {
            if (it.isNullOrEmpty().not()) {
                ViewBindings.translate(it ?: "") { text -> holder.orderStatus.text = ViewUtils.capitalizeFirst(text) }
            }
            else {
                holder.orderStatus.text = ""
            }
        }

        // line_items and currency_symbol must both be non-null here, because a null item or field
        // throws at this point.
        mAdapter = OrderItemsAdapter(currentItem?.line_items!!, context, currentItem.currency_symbol!!,false, OrderItemTextClickListener(this,currentItem))
        holder.productsList.apply {
            setLayoutManager(LinearLayoutManager(getContext()))
            adapter = mAdapter
        }

        holder.rootLayout.setOnClickListener(ItemClickListener(1, this, currentItem))

        holder.payButton.apply {
            ViewBindings.translate(resources.getString(R.string.pay), ButtonTextSetter(this))

            setOnClickListener(PaymentLinkClickListener(currentItem, holder, this, this@OrdersAdapter))
            // The pay button is shown only when the lowercased status is pending, and is otherwise
            // GONE.
            if (currentItem.status?.lowercase() == "pending") visibility = View.VISIBLE
            else visibility = View.GONE
        }
    }


    /**
     * An order's identity is its id. Contents are compared with equals, so what counts as a change
     * depends on how CreateOrderResponse defines equality.
     */
    object OrderDiffCallback : DiffUtil.ItemCallback<CreateOrderResponse>() {
        override fun areItemsTheSame(oldItem: CreateOrderResponse, newItem: CreateOrderResponse): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CreateOrderResponse, newItem: CreateOrderResponse): Boolean {
            return oldItem == newItem
        }
    }
}
