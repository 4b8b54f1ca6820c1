/*
 * Renders the order held as selectedOrder in the activity-scoped OrderResponseViewModel and
 * renders it again whenever that value changes. ListingViewModel and the repository are set up
 * through BaseFragment2, but the rendering reads only the shared view model. The title, status and
 * pay label go through Translator with callbacks, so they appear once each translation arrives.
 * The product list reports a rated product's id, which opens ProductReviewFragment with that id as
 * an argument.
 */
package app.dashboard

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.BaseFragment2
import app.common.BaseRepository
import app.databinding.OrderDetailsBinding
import app.lists.OrderItemsAdapter
import app.lists.OrdersAdapter
import app.network.ServiceLocator
import app.repository.WordpressApiRepository
import app.result.ApiInterface
import app.translation.Translator
import app.ui3.TitleBarListener
import app.viewmodel.ListingViewModel
import app.viewmodel.OrderResponseViewModel
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.order.CreateOrderResponse
import com.obvomex.wordpress.ui.activities.HomeActivity
import i8.ProductReviewFragment

/**
 * Details of the order picked in the orders list (OrderResponseViewModel.selectedOrder): number,
 * date, status, total and products; a product's rating opens its review form, and a pending order
 * can be paid from here.
 */
class OrderDetailsFragment : BaseFragment2<ListingViewModel, OrderDetailsBinding, BaseRepository>(), TitleBarListener {

    /**
     * Activity-scoped, so this is the same instance the orders list stored selectedOrder in.
     */
    private val orderResponseViewModel: OrderResponseViewModel by activityViewModels()

    override fun getApp(): Application = requireActivity().application

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OrderDetailsBinding.inflate(inflater, container, false)

    override fun createPresenter(): BaseRepository = WordpressApiRepository(ServiceLocator.create(apiClient) as ApiInterface)

    override fun getViewModelClass(): Class<ListingViewModel> = ListingViewModel::class.java

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        (requireActivity() as HomeActivity).handleLeftButton(button, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout has no view with this id.
        val titleBar = view.requireViewById<AMSTitleBar>(R.id.ams_title_bar)
        titleBar.setTitleBarListener(this)
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        Translator.translate(getString(R.string.order_details)) { titleBar.setTitleBarHeading(it) }
        // Observed with the view's lifecycle, so updates stop once the view is destroyed.
        orderResponseViewModel.selectedOrder.observe(viewLifecycleOwner) { showOrder(it) }
    }

    private fun showOrder(order: CreateOrderResponse) {
        binding.title.text = "#" + order.id
        // Keeps only the text before the first "T" of the timestamp, which is the date part. If
        // formatting throws, the result is null and the date field is left blank.
        binding.tvOrderDate.text = order.date_created?.let { runCatching { OrdersAdapter.formatDate(it.split("T")[0]) }.getOrNull() }
        // A null status is translated as an empty string.
        Translator.translate(order.status ?: "") { binding.tvOrderStatus.text = it }
        // The symbol and the total are joined and then parsed as HTML, so a currency symbol sent
        // as an HTML entity shows as its character.
        binding.tvOrderPrice.text = Html.fromHtml(order.currency_symbol + order.total, Html.FROM_HTML_MODE_COMPACT)
        binding.rvOrderItems.layoutManager = LinearLayoutManager(requireContext())
        // Missing line items give an empty list. The callback receives a product id and opens that
        // product's review form.
        binding.rvOrderItems.adapter = OrderItemsAdapter(order.line_items ?: arrayListOf(), requireContext(), order.currency_symbol ?: "", true) { productId ->
            navigateTo(ProductReviewFragment().apply { arguments = bundleOf("product_id" to productId) })
        }
        val payButton = binding.root.requireViewById<AMSButtonView>(R.id.btn_pay)
        Translator.translate(getString(R.string.pay), ButtonTextSetter(payButton))
        payButton.setOnClickListener(MultiActionClickListener(order, this, payButton, 2))
        // The pay button shows only when the status equals "pending", ignoring case; a null status
        // hides it.
        payButton.visibility = if (order.status?.lowercase() == "pending") View.VISIBLE else View.GONE
    }

    /**
     * Casts the host to HomeActivity, so this throws if the fragment is hosted by any other
     * activity.
     */
    fun navigateTo(fragment: Fragment) {
        (requireActivity() as HomeActivity).showFragment(fragment, true)
    }

    companion object {
        const val defaultIndex = 0
    }
}
