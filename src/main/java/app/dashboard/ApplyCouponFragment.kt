/*
 * Runs the coupon screen. The typed code goes to ApplyCouponViewModel, and its couponResult answer
 * either shows a message or adds the coupon to the activity-wide cart view model, then closes the
 * screen. An accepted coupon is stored with its amount replaced by the money discount it gives on
 * the cart total passed in arguments. couponDiscount is then recomputed as the sum of all applied
 * coupons.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.common.BaseFragment
import app.common.handleLeftButton
import app.network.ServiceLocator
import app.repository.ApplyCouponRepository
import app.result.ApiInterface
import app.result.Result
import app.translation.Translator
import app.ui2.MenuClickListener
import app.ui3.TitleBarListener
import app.viewmodel.ApplyCouponViewModel
import app.viewmodel.CartViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import selbetra.FormBinding

/** The coupon screen the cart opens: a code checked with the store, added to the cart's applied coupons. */
class ApplyCouponFragment : BaseFragment<FormBinding, ApplyCouponViewModel, ApplyCouponRepository>(), TitleBarListener {

    /**
     * Scoped to the activity, so this is the same CartViewModel instance the cart screen reads.
     */
    private val cartViewModel: CartViewModel by activityViewModels()

    override fun getApp(): Application = requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FormBinding.inflate(inflater, container, false)

    override fun createPresenter() = ApplyCouponRepository(ServiceLocator.create(apiClient) as ApiInterface)

    override fun getViewModelClass() = ApplyCouponViewModel::class.java

    fun getPresenter(): ApplyCouponViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        // Clearing first stops coupons from an earlier visit being counted twice. The view model
        // then holds exactly the cart's applied coupons.
        viewModel.coupons.clear()
        viewModel.coupons.addAll(cartViewModel.appliedCoupons)
        Translator.translate(getString(R.string.h8_apply)) { binding.button.setText(it) }
        binding.button.setOnClickListener(MenuClickListener(this, 2))
        viewModel.couponResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    val coupon = result.value.firstOrNull()
                    // The cart total the coupon card passed: a percent coupon takes its share of it, and a
                    // total below the coupon's minimum spend refuses it.
                    val total = arguments?.getDouble("total_price") ?: 0.0
                    // A missing or unparsable minimum counts as 0, so it never refuses the coupon.
                    val minimum = coupon?.minimum_amount?.toDoubleOrNull() ?: 0.0
                    if (coupon == null) {
                        Translator.translate(getString(R.string.coupon_not_found), TranslationSetter(this))
                    } else if (total < minimum) {
                        Translator.translate(getString(R.string.h8_minimum_spend) + " " + coupon.minimum_amount, TranslationSetter(this))
                    } else {
                        val amount = coupon.amount?.toDoubleOrNull() ?: 0.0
                        // For example, a percent coupon of 10 on a total of 50 gives 5.0. A fixed
                        // coupon of 20 on a total of 15 is capped to 15.0. A missing or unparsable
                        // amount gives 0.
                        val discount = if (coupon.discount_type == "percent") total * amount / 100 else minOf(amount, total)
                        cartViewModel.appliedCoupons.add(coupon.copy(amount = "%.2f".format(java.util.Locale.ENGLISH, discount)))
                        // The sum runs over every applied coupon, not only the new one, so
                        // couponDiscount always holds the cart's total coupon discount.
                        cartViewModel.couponDiscount.value = cartViewModel.appliedCoupons.sumOf { it.amount?.toDoubleOrNull() ?: 0.0 }.toFloat()
                        // Going back closes this screen and returns to the cart that opened it.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
                is Result.Failure -> Translator.translate(result.errorBody?.message.toString(), TranslationSetter(this))
            }
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button, this)
    }

    fun showError(message: String) {
        // The message shows under the code input as its error text.
        binding.inputLayout.error = message
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
