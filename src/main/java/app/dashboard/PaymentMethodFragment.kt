/*
 * Fetches the store's payment methods from the URL in the cached default data and shows them as
 * StatusInfo rows in paymentMethodsView. It keeps the original responses so that a tapped row can
 * be mapped back to its method. When the view reports a choice through onResult, the matching
 * method is saved as JSON through ApiData and PaymentFragment is opened. If no URL is configured,
 * no request is made and the list stays empty.
 */
package app.dashboard

import app.common.openFragment
import app.common.handleLeftButton
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import app.common.BaseFragment2
import app.glue.ColorUtils
import app.network.ServiceLocator
import app.repository.PaymentsRepository
import app.result.ApiInterface
import app.result.Result
import app.theme.ThemeColors
import app.toast.ToastFactory
import app.translation.Translator
import app.ui3.TitleBarListener
import app.viewmodel.PaymentsViewModel
import com.google.gson.Gson
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.payments.PaymentMethodResponse
import selbetra.PaymentMethodBinding
import state.ResultListener
import state.StatusInfo
import state.ViewState

/**
 * Checkout step that lists the store's payment methods; the picked one is stored for
 * PaymentFragment, which then places the order.
 */
class PaymentMethodFragment : BaseFragment2<PaymentsViewModel, PaymentMethodBinding, PaymentsRepository>(),
    TitleBarListener, ResultListener {

    /**
     * Copy of the last successful response; onResult looks rows up here by id, so it is refilled
     * every time the list is shown.
     */
    private val paymentMethods = ArrayList<PaymentMethodResponse>()

    override fun getApp(): Application = requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentMethodBinding =
        PaymentMethodBinding.inflate(inflater, container, false)

    override fun createPresenter(): PaymentsRepository =
        PaymentsRepository(ServiceLocator.create(apiClient) as ApiInterface)

    override fun getViewModelClass(): Class<PaymentsViewModel> = PaymentsViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootLayout.setBackgroundColor(ThemeColors.getSurfaceVariantColor().toArgb())
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.amsTitleBar.setTitleBarListener(this)
        Translator.translate(getString(R.string.payment_method)) { binding.amsTitleBar.setTitleBarHeading(it) }
        binding.paymentMethodsView.setListener(this)

        // Any delivered result hides the progress bar; a failure shows a try-again toast, and any
        // other result kind is ignored.
        viewModel.paymentMethods.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Result.Success -> showPaymentMethods(result.value)
                is Result.Failure -> ToastFactory.error(requireContext(), getString(R.string.plsTry)).show()
                else -> {}
            }
        }

        // A null anywhere in this chain skips the request, and then the progress bar never
        // appears.
        val url = ApiData.getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_payment_methods?.apiUrl
        if (url != null) {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.getPaymentMethods(url)
        }
    }

    private fun showPaymentMethods(methods: List<PaymentMethodResponse>) {
        paymentMethods.clear()
        paymentMethods.addAll(methods)
        // Each row's label is the method id, which onResult matches on, and its value is the
        // display title; nulls become empty strings.
        val items = ArrayList(methods.map { method ->
            StatusInfo().apply {
                label = method.id ?: ""
                value = method.method_title ?: ""
            }
        })
        // The colours come from DefaultDataHandler's stored default data, not from the ApiData
        // read in onViewCreated; missing entries leave them null.
        val baseStyle = DefaultDataHandler.defaultData?.theme?.base_style
        // ViewState carries the button style here: response holds the button colour model, error
        // holds the first colour of the button text colour model, and message holds the button
        // label.
        val state = ViewState().apply {
            response = baseStyle?.button_color_object?.app_data?.let { ColorUtils.toColorModel(it) }
            error = baseStyle?.button_text_color_object?.let { ColorUtils.toColorModel(it.app_data) }?.colors?.firstOrNull()
            message = getString(R.string.continue_)
        }
        // The list is set once with the untranslated label and set again when the translation
        // arrives, on the same mutated state object.
        binding.paymentMethodsView.setData(items, state)
        Translator.translate(state.message) {
            state.message = it
            binding.paymentMethodsView.setData(items, state)
        }
    }

    override fun onResult(result: StatusInfo) {
        // Takes the first method whose id equals the row's label. A method with a null id got an
        // empty label and never matches, so tapping it does nothing.
        val method = paymentMethods.firstOrNull { it.id == result.label } ?: return
        // Saved before PaymentFragment opens, since that screen reads the chosen method back from
        // ApiData.
        ApiData.savePaymentMethodResponse(requireContext(), Gson().toJson(method))
        openFragment(PaymentFragment())
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button, this)
    }
}
