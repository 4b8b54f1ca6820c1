/*
 * Shows applied cart coupons as rows, each with its code, a free-shipping badge and cross and next
 * icons, styled for the current light or dark theme. Every tap goes to one handler with a flag:
 * true when the cross icon is tapped, and false for the row or the next icon. The list reference
 * is kept as given, so changes made to it by the caller appear only after RecyclerView is
 * notified.
 */
package app.lists

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import theme.AppTheme
import androidx.recyclerview.widget.RecyclerView
import app.translation.Translator as ViewBindings
import app.glue.ColorUtils
import app.theme.ThemeColors
import app.theme.ThemeMode
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.cart.CouponModelElement

class CouponAdapter(context: Context, list: ArrayList<CouponModelElement>, couponRemoveHandler: (CouponModelElement, Boolean) -> Unit) : RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {
    private val couponModel: List<CouponModelElement>
    private val context: Context
    /**
     * Exposed as a plain Java field. It receives the tapped coupon and whether the tap came from
     * the cross icon.
     */
    @JvmField val onActionClick: (CouponModelElement, Boolean) -> Unit

    init {
        this.couponModel = list
        this.context = context
        onActionClick = couponRemoveHandler
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.applied_coupon_list_background, parent, false)
        return CouponViewHolder(view)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val couponItem = couponModel[position]

        holder.nextIcon.setOnClickListener { onActionClick(couponItem, false) }

        // free_shipping must be non-null here. The badge is visible only when it is true, and is
        // otherwise set to GONE so it takes no space in the row.
        if (couponItem.free_shipping!!) {
            holder.freeShipping.visibility = View.VISIBLE
        } else {
            holder.freeShipping.visibility = View.GONE
        }

        holder.removeCoupon.setOnClickListener {
            onActionClick(couponItem, true)
        }

        holder.code.text = couponItem.code
        holder.constraintBackground.setOnClickListener {
            onActionClick(couponItem, false)
        }

        // Background follows AppTheme.theme while the colours below use ThemeColors.pickByTheme, so both
        // must agree on the mode for the row to match.
        var drawableBg = if (AppTheme.theme == ThemeMode.DARK) {
            R.drawable.cart_products_background_dark
        } else {
            R.drawable.cart_products_background
        }
        // Colours are chosen per theme mode and converted to colour ints through ColorUtils before
        // they are applied to the views below.
        val primaryTextColor = ThemeColors.pickByTheme(app.theme.ThemeColors.white, app.theme.ThemeColors.gray26)
        val descriptionColorText = ThemeColors.pickByTheme(app.theme.ThemeColors.gray82, app.theme.ThemeColors.gray176)
        var quantityIconColor = ThemeColors.getHintTextColor()

        // The badge text is set inside the translation callback, not directly from the string
        // resource.
        ViewBindings.translate(context.getString(R.string.free_shipping)) { text -> holder.freeShipping.text = text }
        holder.constraintBackground.setBackgroundResource(drawableBg)
        holder.freeShipping.setTextColor(ColorUtils.toColorInt(primaryTextColor))
        holder.nextIcon.setColorFilter(ColorUtils.toColorInt(descriptionColorText))
        holder.removeCoupon.setColorFilter(ColorUtils.toColorInt(descriptionColorText))
        // The coupon code is coloured with the theme's hint text colour, not with the primary text
        // colour picked above.
        holder.code.setTextColor(ColorUtils.toColorInt(quantityIconColor))
    }

    override fun getItemCount(): Int {
        return couponModel.size
    }

    /**
     * Each row's views are looked up once when the row is created. The !! makes a layout missing
     * any of these IDs fail at creation rather than during binding.
     */
    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val freeShipping: TextView
        val removeCoupon: ImageView
        val constraintBackground: RelativeLayout
        val nextIcon: ImageView
        val code: TextView

        init {
            freeShipping = itemView.findViewById(R.id.tv_free_shipping)!!
            removeCoupon = itemView.findViewById(R.id.iv_cross)!!
            constraintBackground = itemView.findViewById(R.id.rv_apply_coupon)!!
            nextIcon = itemView.findViewById(R.id.iv_ic_next)!!
            code = itemView.findViewById(R.id.tv_coupon_code)!!
        }
    }
}
