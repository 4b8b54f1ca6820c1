/*
 * Handles clicks for several unrelated screens in one listener, choosing the action by the kind
 * code given at construction. Each branch casts target to the type it expects and then either
 * forwards the click to that view's listener, opens a new fragment with arguments in a Bundle,
 * toggles a checkbox-like icon, or resets the home activity's fragment stack. The caller must pair
 * each kind with a matching target.
 */
package app.product.ui

import app.common.addFragment
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import app.translation.Translator
import app.theme.CurrencySymbol
import app.dashboard.ApplyCouponFragment
import app.dashboard.ProductDetailFragment
import app.dashboard.CartFragment
import app.dashboard.CheckoutFieldEditorFragment
import app.dashboard.ProductCategoryFragment
import app.dashboard.DashboardFragment as ProductFragment
import app.dashboard.ToastOnMessage
import app.dashboard.TransactionFragment
import selbetra.CouponBinding
import selbetra.FragmentCheckoutBinding
import app.utility.Utils
import com.obvomex.baselibrary.settings.AMSSettingView
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.ui.activities.HomeActivity

/**
 * A target that does not match its kind throws ClassCastException only when clicked, not at
 * construction; any kind other than 1 to 7 takes the TransactionFragment branch.
 */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val v = target as AMSSettingView
                // Nothing happens when no listener is registered.
                if (v.amsSettingViewListener != null) {
                    v.amsSettingViewListener!!.onSettingViewClick()
                }
            }

            2 -> {
                val v = target as AMSSideMenuView
                if (v.sideMenuListener != null) {
                    v.sideMenuListener!!.onSideMenuClick()
                }
            }

            3 -> {
                val v = target as AMSTitleBar
                try {
                    if (v.listener != null) {
                        // SIGN_IN is reported only when the other text reads exactly "Sign in";
                        // any other text, or no text view, reports CLEAR. Exceptions are printed,
                        // not rethrown.
                        if (v.otherText != null && v.otherText!!.text == "Sign in") {
                            v.listener!!.onRightButtonClick(AMSTitleBar.RightButton.SIGN_IN)
                        } else {
                            v.listener!!.onRightButtonClick(AMSTitleBar.RightButton.CLEAR)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            4 -> {
                val fragment = target as CartFragment
                val fragmentObj = ApplyCouponFragment()
                val bundle = Bundle()
                // The total is read back from the displayed price text and parsed using the
                // settings and the decoded currency symbol, then passed to ApplyCouponFragment as
                // the double "total_price".
                val text = fragment.binding.totalPriceText.text.toString()
                val totalPrice = Utils.parseCurrency(
                    text,
                    fragment.settingsData,
                    CurrencySymbol.decode(fragment.defaultData.currency_symbol)
                )
                bundle.putDouble("total_price", totalPrice)
                fragmentObj.arguments = bundle
                fragment.addFragment(fragmentObj)
            }

            5 -> {
                val fragment = target as CheckoutFieldEditorFragment
                val binding = fragment.binding

                // The tap animation plays on every click, before the state flips.
                val animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.view_tap)
                binding.checkIcon.startAnimation(animation)

                // The flag and the icon are switched together so the image always matches
                // isAccountUpdateShown.
                if (fragment.isAccountUpdateShown) {
                    fragment.isAccountUpdateShown = false
                    fragment.binding.checkIcon.setImageResource(fragment.uncheckedIconRes)
                } else {
                    fragment.isAccountUpdateShown = true
                    fragment.binding.checkIcon.setImageResource(fragment.checkedIconRes)
                }
            }

            6 -> {
                val productFragment = target as ProductFragment
                val fragment = ProductCategoryFragment()
                val bundle = Bundle()
                // The URL ends with an open "?category=" query string.
                bundle.putString(
                    "category_url", productFragment.defaultData.api_version_info?.api_ams_wc_get_all_categories?.apiUrl
                        .toString() + "?category="
                )
                bundle.putString("category_title", "Product Categories")
                fragment.arguments = bundle
                productFragment.addFragment(fragment)
            }

            7 -> {
                val grid_item = target as ProductDetailFragment
                // Connectivity is checked first; when offline, no fragment is added and the
                // network_offline string is passed to Translator with a ToastOnMessage for this
                // fragment.
                val networkAvailable = Utils.isNetworkAvailable(grid_item.requireContext())
                if (networkAvailable) {
                    grid_item.addFragment(CartFragment())
                } else {
                    Translator.translate(
                        grid_item.getString(R.string.network_offline),
                        ToastOnMessage(grid_item)
                    )
                }
            }

            else -> {
                // The bare cast throws for any other type; otherwise it smart-casts target for the
                // rest of this branch.
                target as TransactionFragment
                // isAdded is checked first, and && short-circuits, because requireActivity throws
                // when the fragment is not attached.
                if (target.isAdded && target.requireActivity() is HomeActivity) {
                    (target.requireActivity() as HomeActivity).apply {
                        // clearFragments runs outside the try; if removeFragmentsAbove fails, the
                        // error is printed and setCurrentPosition(0) is skipped.
                        clearFragments()
                        try {
                            mBinding.fragment.removeFragmentsAbove(currentIndex)
                            setCurrentPosition(0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
