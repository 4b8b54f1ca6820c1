/*
 * Binds the redeem rewards screen. The constructor looks up the title bar, the redeem form and the
 * progress bar inside the RelativeLayout root that inflate creates. All three use !!, so the
 * binding either holds every view or fails to construct.
 */
package com.obvomex.wordpress.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.redeemRewards.AMSRedeemRewardsComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_rewards_compose.xml, the redeem rewards screen: title bar, redeem
 * form and progress bar.
 */
class FragmentRewardsComposeBinding(private val rootView: RelativeLayout) : ViewBinding {

    /**
     * The ids are snake_case, unlike the camelCase property names, so keep R.id names in step with
     * the layout file.
     */
    val amsTitleBar: AMSTitleBar = rootView.findViewById<AMSTitleBar>(R.id.ams_title_bar)!!
    /**
     * The explicit type argument fixes what findViewById returns, so a view of another class under
     * this id fails with ClassCastException at construction.
     */
    val cvRedeemRewards: AMSRedeemRewardsComposeView =
        rootView.findViewById<AMSRedeemRewardsComposeView>(R.id.cv_redeem_rewards)!!
    val progressBar: ProgressBar = rootView.findViewById<ProgressBar>(R.id.progress_bar)!!

    /**
     * Narrowed to RelativeLayout as a covariant override of ViewBinding.getRoot.
     */
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * attachToParent is forwarded, and the inflated result must be a RelativeLayout for the
         * cast.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRewardsComposeBinding =
            FragmentRewardsComposeBinding(
                inflater.inflate(R.layout.fragment_rewards_compose, parent, attachToParent) as RelativeLayout
            )
    }
}
