/*
 * Inflates the view-based profile layout and looks up every row, divider-like view, label and
 * header view once at construction through requireViewById, which throws IllegalArgumentException
 * for any id the layout lacks. The binding only holds references: it sets no text, visibility or
 * listeners, so the screen that owns it must do all of that after inflating.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_profile.xml, the view-based profile screen: greeting, menu rows with
 * their dividers, chat row and version line.
 */
class FragmentProfileBinding(private val rootView: RelativeLayout) : ViewBinding {

    val amsComposeView: AmsComposeView = rootView.requireViewById<AmsComposeView>(R.id.ams_compose_view)
    val amsTitleBar: AMSTitleBar = rootView.requireViewById<AMSTitleBar>(R.id.ams_title_bar)
    /**
     * Rows from clProfile to clLogout each have a vw view with the same suffix listed below.
     * clChat is the only row without one; its label and icon are bound separately as tvChat and
     * ivChat.
     */
    val clProfile: ConstraintLayout = rootView.requireViewById<ConstraintLayout>(R.id.cl_profile)
    val clRewards: ConstraintLayout = rootView.requireViewById<ConstraintLayout>(R.id.cl_rewards)
    val clOrders: ConstraintLayout = rootView.requireViewById<ConstraintLayout>(R.id.cl_orders)
    val clAddress: ConstraintLayout = rootView.requireViewById<ConstraintLayout>(R.id.cl_address)
    val clPassword: ConstraintLayout = rootView.requireViewById<ConstraintLayout>(R.id.cl_password)
    val clChat: ConstraintLayout = rootView.requireViewById<ConstraintLayout>(R.id.cl_chat)
    val clSettings: ConstraintLayout = rootView.requireViewById<ConstraintLayout>(R.id.cl_settings)
    val clLogin: ConstraintLayout = rootView.requireViewById<ConstraintLayout>(R.id.cl_login)
    val clLogout: ConstraintLayout = rootView.requireViewById<ConstraintLayout>(R.id.cl_logout)
    /**
     * These views pair with the rows above by name only. Nothing here links a row's visibility to
     * its view, so hiding one leaves the other as it was.
     */
    val vwProfile: View = rootView.requireViewById<View>(R.id.vw_profile)
    val vwRewards: View = rootView.requireViewById<View>(R.id.vw_rewards)
    val vwOrders: View = rootView.requireViewById<View>(R.id.vw_orders)
    val vwAddress: View = rootView.requireViewById<View>(R.id.vw_address)
    val vwPassword: View = rootView.requireViewById<View>(R.id.vw_password)
    val vwSettings: View = rootView.requireViewById<View>(R.id.vw_settings)
    val vwLogin: View = rootView.requireViewById<View>(R.id.vw_login)
    val vwLogout: View = rootView.requireViewById<View>(R.id.vw_logout)
    /**
     * These text views start with whatever the layout sets; the binding writes no user data into
     * them.
     */
    val tvUsername: TextView = rootView.requireViewById<TextView>(R.id.tv_username)
    val tvEmail: TextView = rootView.requireViewById<TextView>(R.id.tv_email)
    val tvRewards: TextView = rootView.requireViewById<TextView>(R.id.tv_rewards)
    val tvChat: TextView = rootView.requireViewById<TextView>(R.id.tv_chat)
    val ivChat: ImageView = rootView.requireViewById<ImageView>(R.id.iv_chat)
    val tvVersionName: TextView = rootView.requireViewById<TextView>(R.id.tv_version_name)

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * With attachToParent false, LayoutInflater returns the inflated RelativeLayout root,
         * which the cast and every field lookup then use.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileBinding =
            FragmentProfileBinding(inflater.inflate(R.layout.fragment_profile, parent, attachToParent) as RelativeLayout)
    }
}
