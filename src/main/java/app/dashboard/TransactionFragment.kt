/*
 * Shows the outcome of a payment, picking success or failure content from the "is_success"
 * argument. On success it removes the stored billing, shipping and cart entries from shared
 * preferences, then calls refreshCart and postCouponUpdated on activity-scoped view models; on
 * failure it only sets failure text. Every label starts from a string resource and goes through
 * Translator.translate, after which themed colors and the view-orders and go-home actions are
 * applied. Back presses are consumed and only logged.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import app.common.BaseFragment2
import app.databinding.FragmentTransactionBinding
import logging.AppLogger
import app.network.ServiceLocator
import app.repository.SplashRepository
import app.result.ApiInterface
import app.theme.ThemeColors
import app.translation.Translator
import app.viewmodel.CartViewModel
import app.viewmodel.DashboardViewModel
import app.viewmodel.SplashViewModel
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.ui.activities.HomeActivity

class TransactionFragment : BaseFragment2<SplashViewModel, FragmentTransactionBinding, SplashRepository>() {

    /**
     * Both are scoped to the hosting activity, so the success branch's calls reach state shared
     * with its other fragments.
     */
    private val checkoutViewModel: CartViewModel by activityViewModels()
    private val cartViewModel: DashboardViewModel by activityViewModels()

    /**
     * Resolved once when the fragment instance is constructed, then applied to views in
     * onViewCreated.
     */
    private val backgroundColor: Color = ThemeColors.backgroundColor()

    private val messageColor: Color = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.gray26)

    private val buttonTextColor: Color = ThemeColors.pickByTheme(
        ThemeColors.gray128, ThemeColors.gray111
    )

    private val titleColor: Color = ThemeColors.pickByTheme(
        ThemeColors.gray128, ThemeColors.gray161
    )

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * Public so helpers such as FailedPaymentTextSetter can reach the binding's views.
     */
    fun getViewBinding(): FragmentTransactionBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled callback bound to this fragment's lifecycle; it handles back while the fragment
        // is started, so the default back navigation does not run.
        activity?.onBackPressedDispatcher?.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AppLogger.log(TransactionFragment::class.java.name, "Back Pressed on Transaction")

                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no arguments; a missing "is_success" key reads as false and
        // shows failure.
        val isSuccess = arguments?.getBoolean("is_success")
        if (isSuccess!!) {
            // Handle success transaction

            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit().remove("local_billing_data").apply()
            // Each key is removed in its own edit; apply updates memory at once and writes to disk
            // in the background.
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit().remove("local_shipping_data").apply()

            getViewBinding().ivTransactionStatus.setImageResource(R.drawable.ic_transaction_success_png) // Set success image
            // The callback overwrites this local; setText shows whatever value it holds at that
            // moment.
            var order_rceived= resources.getString(R.string.order_rceived)
            Translator.translate(resources.getString(R.string.order_rceived)) { order_rceived=it }
            getViewBinding().tvMessage.setText(order_rceived)

            var thank_you= resources.getString(R.string.thank_you)
            Translator.translate(resources.getString(R.string.thank_you)) { thank_you=it }
            getViewBinding().tvTransactionLabel.setText(thank_you)

            ApiData.ApiDataHolder.instance

            // Clear the stored cart
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().remove("cart_products").apply()

            cartViewModel.refreshCart()
            checkoutViewModel.postCouponUpdated()

        } else {
            // Handle failure transaction
            getViewBinding().ivTransactionStatus.setImageResource(R.drawable.ic_transaction_fail_png) // Set failure image
            // Here the untranslated text is set first and replaced inside the callback whenever
            // translation delivers.
            getViewBinding().tvMessage.setText(resources.getString(R.string.failed_payment))
            Translator.translate(resources.getString(R.string.failed_payment)) {
                getViewBinding().tvMessage.setText(it)
            }

            getViewBinding().tvTransactionLabel.setText(resources.getString(R.string.failed))
            Translator.translate(resources.getString(R.string.failed)) {
                getViewBinding().tvTransactionLabel.setText(it)
            }

        }
        getViewBinding().transactionLayout.setBackgroundColor(backgroundColor.toArgb())
        getViewBinding().tvHome.setTextColor(buttonTextColor.toArgb())
        getViewBinding().tvMessage.setTextColor(titleColor.toArgb())
        getViewBinding().tvTransactionLabel.setTextColor(messageColor.toArgb())

        // Inside apply, resources and setText resolve against the button.
        getViewBinding().btnAction.apply {
            var viewOrderText= resources.getString(R.string.view_Orders)
            Translator.translate(resources.getString(R.string.view_Orders)) { viewOrderText=it }
            setText(viewOrderText)
            // Ends the checkout's screens as Go to home does, then opens My orders.
            setOnClickListener {
                // Runs the same kind of listener tvHome gets, with argument 0, then casts the
                // activity to HomeActivity, which throws for any other host, to show
                // MyOrdersFragment.
                app.product.ui.ViewClickListener(this@TransactionFragment, 0).onClick(it)
                (requireActivity() as HomeActivity).showFragment(MyOrdersFragment(), true)
            }

        }

        var go_home= getString(R.string.gohome)
        Translator.translate(getString(R.string.gohome)) { go_home=it }
        getViewBinding().tvHome.setText(go_home)
        getViewBinding().tvHome.setOnClickListener(app.product.ui.ViewClickListener(this, 0))
    }

    override fun createPresenter(): SplashRepository {
        // The as cast throws ClassCastException unless ServiceLocator.create returns an
        // ApiInterface.
        return SplashRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTransactionBinding {
        // attachToRoot is false; the fragment framework attaches the returned view itself.
        return FragmentTransactionBinding.inflate(inflater, container, false)
    }

}
