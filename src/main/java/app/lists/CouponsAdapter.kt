/*
 * Shows the coupons applied to a cart as a RecyclerView list and hands removal requests back to
 * the caller. Each row shows the coupon code, the saved amount formatted as currency using the
 * app's settings and default data, and a two-colour "Code:" label whose first word is swapped for
 * a translation once one arrives. Rows are coloured per theme on every bind. The adapter never
 * removes items itself: the cancel icon only calls onRemove, and the caller owns the shared
 * mutable list and any change notifications.
 */
package app.lists

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.translation.Translator as Texts
import app.theme.ThemeColors
import app.utility.Utils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.cart.CouponsAppliedProduct

/**
 * The coupons list is read by reference, so getItemCount and binding follow whatever the caller
 * does to it.
 */
class CouponsAdapter(
    private val context: Context,
    private val coupons: MutableList<CouponsAppliedProduct.CouponProperties>,
    private val onRemove: (String, Int) -> Unit
) : RecyclerView.Adapter<CouponsAdapter.CouponViewHolder>() {

    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup uses !!, so a row layout missing any of these ids throws as soon as the
         * holder is built.
         */
        val couponName: TextView = view.findViewById(R.id.tv_coupon_name)!!
        val savedAmount: TextView = view.findViewById(R.id.tv_saved_amount)!!
        val couponCode: TextView = view.findViewById(R.id.tv_coupon_code)!!
        val cancel: ImageView = view.findViewById(R.id.iv_cancel)!!
        val applied: TextView = view.findViewById(R.id.tv_coupon_applied)!!
        val couponList:RelativeLayout = view.findViewById(R.id.rv_coupon_list)!!
    }

    /**
     * Every row uses the same layout, and it is inflated without attaching because RecyclerView
     * attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CouponViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.coupons_list_background, parent, false))

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = coupons[position]
        // Both data objects are fetched again on each bind. A null settingsData makes the !! below
        // throw.
        val settingsData = ApiData.ApiDataHolder.instance.getSettingsData(context)
        val defaultData = ApiData.ApiDataHolder.instance.getDefaultData(context)
        holder.couponName.text = coupon.code
        // The currency symbol goes through Html.fromHtml so HTML entities in it become plain
        // characters. A null symbol becomes an empty string.
        holder.savedAmount.text = "${context.resources.getString(R.string.you_saved)}: ${Utils.formatCurrency(coupon.amount, settingsData!!, Html.fromHtml(defaultData.currency_symbol ?: "",Html.FROM_HTML_MODE_COMPACT).toString())}"
        // The English label is set first so the row shows text right away. The label is grey
        // (#e4e4e4) and the code is green (#58d16c).
        val htmlstring = "<font color=#e4e4e4>Code:</font> <font color=#58d16c>" + coupon.code + "</font>"
        holder.couponCode.text = Html.fromHtml(htmlstring, Html.FROM_HTML_MODE_COMPACT)
        // When the translation callback runs, it rebuilds the same markup with the translated word
        // in place of "Code".
        Texts.translate("Code"){ code -> holder.couponCode.text = Html.fromHtml("<font color=#e4e4e4>$code:</font> <font color=#58d16c>"+ coupon.code +"</font>", Html.FROM_HTML_MODE_COMPACT) }
        // onRemove gets the code as text (a null code becomes "null") and the position captured
        // when this row was bound.
        holder.cancel.setOnClickListener { onRemove(coupon.code.toString(), position) }

        // Each theme colour is a Compose colour, so it goes through toArgb to get the int that
        // Android views expect.
        val primaryTextColor = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.gray26)
        val colorBackground = ThemeColors.pickByTheme(ThemeColors.gray82, ThemeColors.gray176)
        val theme = ThemeColors.getHintTextColor()
        val listColor = ThemeColors.pickByTheme(ThemeColors.black, ThemeColors.white)

        holder.couponName.setTextColor(primaryTextColor.toArgb())
        holder.savedAmount.setTextColor(primaryTextColor.toArgb())
        // The "applied" label uses the hint colour rather than a per-theme pair.
        holder.applied.setTextColor(theme.toArgb())
        holder.cancel.setColorFilter(colorBackground.toArgb())
        holder.couponList.setBackgroundColor(listColor.toArgb())

    }

    override fun getItemCount() = coupons.size
}
