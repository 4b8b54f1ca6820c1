/*
 * Shows the signed-in user's order history as a paged list with a shimmer placeholder while it
 * loads, and opens either a payment screen or an order-detail screen when an order is tapped.
 * onViewCreated gives the ListingViewModel the orders API URL and the auth header, then collects
 * its ordersFlow into OrdersAdapter. The adapter's refresh load state decides whether the shimmer,
 * the empty view or the list is shown. A back-press callback registered in onCreate reads
 * fromBottomNav, which is set later in onViewCreated, so the value read is the one current when
 * back is pressed. The activity-scoped view models carry cart updates and the selected order
 * between this screen and others in the same activity.
 */
package app.dashboard

import app.common.addFragment
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.order.CreateOrderResponse
import com.obvomex.wordpress.ui.activities.HomeActivity
import app.lists.OrdersAdapter
import app.repository.WordpressApiRepository
import app.result.ApiInterface
import app.viewmodel.CartViewModel
import app.viewmodel.ListingViewModel
import app.viewmodel.OrderResponseViewModel
import app.utility.Utils
import app.theme.ThemeColors
import app.theme.ThemeMode
import app.theme.UiUtils.withShimmer as shimmerEffect
import app.common.BaseFragment2
import app.common.BaseRepository
import app.ui3.TitleBarListener
import selbetra.MyOrdersBinding
import androidx.viewbinding.ViewBindings as ListItemRenderer
import logging.AppLogger
import app.colors.AppColors
import app.network.ServiceLocator
import app.paging.PageObserver
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.fragment.app.Fragment
import app.dashboard.OrderDetailsFragment as DetailFragment
import app.translation.Translator

internal class MyOrdersFragment : BaseFragment2<ListingViewModel, MyOrdersBinding, BaseRepository>(),
    PageObserver, TitleBarListener {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity; it is only observed here for cart updates.
     */
    private val ordersStateViewModel: CartViewModel by activityViewModels()
    /**
     * Activity-scoped so the order stored here before opening DetailFragment can be read by that
     * fragment from the same instance.
     */
    private val orderResponseViewModel: OrderResponseViewModel by activityViewModels()
    /**
     * Assigned in onViewCreated; touching it earlier, for example from showLoadingState, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: OrdersAdapter

    // Flag to track if fragment was opened from bottom navigation
    private var fromBottomNav = false

    /**
     * Evaluated once, when the fragment is constructed, so a theme change after that does not
     * alter the colour applied in onViewCreated.
     */
    val backgroundColor = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray30 else ThemeColors.gray250

    /**
     * Binds the views by hand: each required child is looked up in turn, and the first one missing
     * stops the chain. id always holds the ID last looked up, so the exception names the missing
     * view. For example, if iv_no_order is absent, id is R.id.iv_no_order and the message reports
     * that resource name.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MyOrdersBinding {
        val view = inflater.inflate(
            R.layout.fragment_my_orders,
            container,
            false
        )
        var id = R.id.ams_title_bar
        val amsTitleBar = ListItemRenderer.findChildViewById(view, R.id.ams_title_bar) as AMSTitleBar?
        if (amsTitleBar != null) {
            id = R.id.iv_no_internet
            val ivNoInternet = ListItemRenderer.findChildViewById(view, R.id.iv_no_internet) as ImageView?
            if (ivNoInternet != null) {
                id = R.id.iv_no_order
                val ivNoOrder = ListItemRenderer.findChildViewById(view, R.id.iv_no_order) as ImageView?
                if (ivNoOrder != null) {
                    // The inflated root must be a RelativeLayout, or this cast throws
                    // ClassCastException before any later view is checked.
                    val rootLayout = view as RelativeLayout
                    id = R.id.progress_bar
                    val progressBar = ListItemRenderer.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                    if (progressBar != null) {
                        id = R.id.rl_no_orders
                        val rlNoOrders = ListItemRenderer.findChildViewById(view, R.id.rl_no_orders) as RelativeLayout?
                        if (rlNoOrders != null) {
                            id = R.id.rv_my_orders
                            val rvMyOrders = ListItemRenderer.findChildViewById(view, R.id.rv_my_orders) as RecyclerView?
                            if (rvMyOrders != null) {
                                id = R.id.shimmer_compose_view
                                val shimmerComposeView =
                                    ListItemRenderer.findChildViewById(view, R.id.shimmer_compose_view) as ComposeView?
                                if (shimmerComposeView != null) {
                                    id = R.id.swipe_refresh
                                    val swipeRefresh =
                                        ListItemRenderer.findChildViewById(view, R.id.swipe_refresh) as SwipeRefreshLayout?
                                    if (swipeRefresh != null) {
                                        // The root layout is passed twice, once as the binding
                                        // root and once as rootLayout, so both fields refer to the
                                        // same view.
                                        return MyOrdersBinding(
                                            rootLayout,
                                            amsTitleBar,
                                            ivNoInternet,
                                            ivNoOrder,
                                            rootLayout,
                                            progressBar,
                                            rlNoOrders,
                                            rvMyOrders,
                                            shimmerComposeView,
                                            swipeRefresh
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then names the view that failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModelClass(): Class<ListingViewModel> {
        return ListingViewModel::class.java
    }

    override fun createPresenter(): BaseRepository {
        // Wraps whatever ServiceLocator builds from the inherited apiClient. If that object is not
        // an ApiInterface, the cast throws here.
        return WordpressApiRepository(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * Registers the back-press callback with this fragment as lifecycle owner, so it stops
     * receiving back presses once the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle back press
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Inside HomeActivity, a screen opened from the bottom navigation exits the app,
                // and any other opening hands this fragment to replaceFragment. In any other
                // activity, the top back-stack entry is popped. Exceptions are printed and
                // swallowed, including the IllegalStateException requireActivity throws when the
                // fragment is detached.
                try {
                    if (requireActivity() is HomeActivity) {
                        if (fromBottomNav) {
                            (requireActivity() as HomeActivity).exitApp()
                        } else {
                            (requireActivity() as HomeActivity).replaceFragment(this@MyOrdersFragment)
                        }
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Order matters here: the API URL and the authorization must be on the view model before
     * ordersFlow is collected below, and mAdapter must exist before the load-state listener and
     * the refresh listener use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Register this fragment with the ViewModel
        getViewModel().listener = this

        // Initialize ApiData if needed
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // The default data must carry api_version_info.api_ams_wc_get_orders.apiUrl; if any link
        // is null, the !! below throws a NullPointerException and the screen is never set up.
        val orderResponseData = ApiData.instance!!.getDefaultData(requireContext())

        // Show shimmer loading initially
        showShimmerLoading()

        // Set title bar listener
        getBinding().amsTitleBar.setTitleBarListener(this)

        // Check if opened from bottom navigation
        fromBottomNav = arguments?.getBoolean("fromBottom") ?: false

        // Show hamburger menu if opened from bottom nav
        if (fromBottomNav) {
            getBinding().amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
        }

        val listApiUrl = orderResponseData.api_version_info?.api_ams_wc_get_orders?.apiUrl

        getViewModel().apiUrl = listApiUrl!!

        // Initialize ApiData if needed
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // The header is set only when an access token is present. For token_type "Bearer" and
        // access_token "abc", authorization becomes "Bearer abc". With no token, authorization
        // keeps whatever value the view model already held.
        val loginData = ApiData.instance!!.getLoginData(requireContext())

        if (!loginData?.access_token.isNullOrEmpty()) {
            val auth = "${loginData?.token_type} ${loginData?.access_token}"
            getViewModel().authorization = auth
        }

        // Set title
        var filterTitle = resources.getString(R.string.myOrders)

        // The heading is set in the translator's callback, so the title bar can show no heading
        // until translation returns.
        Translator.translate(filterTitle) {
            getBinding().amsTitleBar.setTitleBarHeading(it)
        }

        // Called by the adapter with the tapped order. A redirect order opens PaymentFragment with
        // the order id and from_my_order set to true. Any other order is stored in the shared view
        // model and opens the detail screen.
        val callback: (CreateOrderResponse, Boolean) -> Unit = { orderData, isRedirectOrder ->
            if (isRedirectOrder) {
                val paymentFragment = PaymentFragment()
                val bundle = Bundle()
                bundle.putString("order_id", orderData.id.toString())
                // order_checkout_payment_url is used when it is non-empty. A null or empty value
                // falls back to payment_url, which may itself be null.
                if (orderData.order_checkout_payment_url?.isNotEmpty() == true) {
                    bundle.putString("payment_url", orderData.order_checkout_payment_url)
                    bundle.putBoolean("from_my_order", true)
                } else {
                    bundle.putString("payment_url", orderData.payment_url)
                    bundle.putBoolean("from_my_order", true)
                }
                paymentFragment.arguments = bundle
                addFragment(paymentFragment)
            } else {
                orderResponseViewModel.selectedOrder.setValue(orderData)
                val detailFragment = DetailFragment()
                addFragment(detailFragment)
            }

        }

        mAdapter = OrdersAdapter(
           requireContext(),callback)
        getBinding().rvMyOrders.layoutManager = LinearLayoutManager(requireContext())
        getBinding().rvMyOrders.adapter = mAdapter

        // Add load state listener
        mAdapter.addLoadStateListener {
            // Only the source's refresh state is checked, so append loads for later pages never
            // change these views. While refresh is Loading nothing changes, which leaves the
            // shimmer from showShimmerLoading on screen.
            when (it.source.refresh) {
                is LoadState.Loading -> {
                }
                is LoadState.NotLoading -> {
                    hideShimmer()
                    // After a finished refresh, the empty-orders view is shown exactly when the
                    // adapter holds zero items.
                    if (mAdapter.getItemCount() > 0) {
                        getBinding().rlNoOrders.visibility = View.GONE
                    } else {
                        hideShimmer()
                        getBinding().rlNoOrders.visibility = View.VISIBLE
                    }
                }
                is LoadState.Error -> {
                    // Show error state
                    hideShimmer()
                    // A failed refresh shows the same empty-orders view as an empty result and
                    // only writes a log entry; no error message reaches the user.
                    getBinding().rlNoOrders.visibility = View.VISIBLE
                    hideShimmer()
                    AppLogger.log("onError", "------------------")
                }

            }
        }


        // Observe cart count
        ordersStateViewModel.cartUpdated.observe(viewLifecycleOwner) {
            // Runs only when cartUpdated is true. With an empty cart the title-bar badge is
            // hidden. Otherwise both the title-bar badge and the activity badge show the count,
            // for example "3" for three products. The cast to HomeActivity happens only in the
            // non-empty branch.
            if (it) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val cartData = ApiData.instance!!.getCartProducts(requireContext())
                if (cartData.size == 0) {
                    getBinding().amsTitleBar.updateBadge(View.GONE, "0")
                } else {
                    getBinding().amsTitleBar.updateBadge(View.VISIBLE, cartData.size.toString())
                    (activity as HomeActivity).updateCartBadge(cartData.size.toString())
                }
            }
        }


        // Refresh listener
        getBinding().swipeRefresh.setOnRefreshListener {
            // A pull to refresh always passes false. That stops the spinner and clears the shimmer,
            // then the list is reloaded.
            onNetworkStateChanged(false)
            mAdapter.refresh()

        }

        // Set background color
        getBinding().rootLayout.setBackgroundColor(backgroundColor.toArgb())

        // Connectivity is checked once, at view creation. Offline, nothing is collected and only
        // the no-internet image is shown; loading then starts from showLoadingState.
        if (Utils.isNetworkAvailable(requireContext())) {
            getBinding().ivNoOrder.setImageResource(if (ThemeColors.theme == ThemeMode.DARK) R.drawable.ic_order_empty_dark else R.drawable.ic_order_empty)

            // Start loading data
            lifecycleScope.launch {
                // collectLatest cancels the pending submitData when a newer PagingData arrives, so
                // the adapter always works on the latest stream.
                getViewModel().ordersFlow.collectLatest { pagingData ->
                    mAdapter.submitData(pagingData)
                }
            }
        } else {
            hideShimmer()
            getBinding().ivNoInternet.visibility = View.VISIBLE
            getBinding().ivNoInternet.setImageResource(ThemeColors.noInternetImage())
        }
    }

    /**
     * Always stops the pull-to-refresh spinner and clears the shimmer first. true then brings the
     * shimmer back until the adapter's next NotLoading or Error refresh state hides it, and false
     * leaves it hidden.
     */
    override fun onNetworkStateChanged(isNetworkFound: Boolean) {
        getBinding().swipeRefresh.isRefreshing = false
        hideShimmer()

        if (isNetworkFound) {
            showShimmerLoading()
        } else {
            hideShimmer()
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Only BACK from the bottom-navigation entry goes through the activity's dispatcher, where
        // the callback registered in onCreate handles it. Every other button, and BACK in any
        // other case, goes to HomeActivity.handleLeftButton. The !! throws if the fragment has no
        // activity.
        if (fromBottomNav && AMSTitleBar.LeftButton.BACK == button) {
            val dispatcher = activity?.onBackPressedDispatcher
            dispatcher!!.onBackPressed()
        } else {
            (requireActivity() as HomeActivity).handleLeftButton(button, this)
        }
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        // The fourth right-button entry opens the cart screen
        when (button.ordinal) {
            // Any other button only prints to standard output and does nothing visible.
            3 -> addFragment(CartFragment())
            else -> print("Error-------->MyOrdersFragment")
        }
    }

    override fun onSearchTextChanged(textValue: String) {
    }

    override fun onTitleClick() {
    }

    override fun onSearchCleared() {
    }

    /**
     * Hides the progress bar and re-sets the Compose content on every call, which rebuilds the
     * placeholder list from scratch.
     */
    fun showShimmerLoading() {
        getBinding().progressBar.visibility = View.GONE
        getBinding().shimmerComposeView.visibility = View.VISIBLE
        getBinding().shimmerComposeView.setContent {
            OrdersList()
        }
    }

    fun hideShimmer() {
        getBinding().progressBar.visibility = View.GONE
        getBinding().shimmerComposeView.visibility = View.GONE
    }

    /**
     * Clears the no-internet image, shows the shimmer and launches a coroutine in the fragment's
     * lifecycleScope that submits every new PagingData to the adapter. refresh() then reloads from
     * the start, and the list is made visible again, undoing showNoInternetState.
     */
    override fun showLoadingState() {
        getBinding().ivNoInternet.visibility = View.GONE
        showShimmerLoading()

        lifecycleScope.launch {
            getViewModel().ordersFlow.collectLatest { pagingData ->
                mAdapter.submitData(pagingData)
            }
        }

        mAdapter.refresh()
        getBinding().rvMyOrders.visibility = View.VISIBLE
    }

    /**
     * Hides both the list and the empty-orders view so that only the no-internet image remains.
     */
    override fun showNoInternetState() {
        getBinding().ivNoInternet.visibility = View.VISIBLE
        getBinding().rvMyOrders.visibility = View.GONE
        getBinding().rlNoOrders.visibility = View.GONE
    }

    private fun getBinding(): MyOrdersBinding = binding

    private fun getViewModel(): ListingViewModel = viewModel

    /**
     * Every screen opened from here goes through HomeActivity.showFragment with true, so this
     * throws ClassCastException if the host is another activity.
     */
    private fun addFragment(fragment: Fragment) {
        (requireActivity() as HomeActivity).showFragment(fragment, true)
    }

    // ===== Shimmer placeholders =====

    @Composable
    fun OrderPlaceholderItem() {
        // One placeholder order row: a 90dp square thumbnail and, beside it, four bars that narrow
        // down the column. The outer 20dp bottom padding is the gap between rows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 0.dp, 0.dp, 20.dp)
        ) {
            // The white rounded background sits on the Row, so the thumbnail and bars are drawn
            // over a white card.
            Row(
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 0.dp)
                    .background(Color.White, RoundedCornerShape(10.dp))
                    .align(Alignment.Center)
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.shimmerGray)
                        .size(90.dp, 90.dp)
                        .shimmerEffect()
                )
                Column(
                    modifier = Modifier
                        .padding(10.dp, 10.dp, 10.dp, 0.dp)
                        .weight(1f)
                ) {
                    // Padding placed before clip and background leaves the 13dp gaps unpainted.
                    // The trailing padding(end = 25.dp) comes after background, so it only insets
                    // the area the shimmer modifier receives.
                    Box(
                        modifier = Modifier
                            .padding(end = 13.dp, bottom = 13.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(AppColors.shimmerGray)
                            .height(9.dp)
                            .fillMaxWidth()
                            .padding(end = 25.dp)
                            .shimmerEffect()
                    )
                    Box(
                        modifier = Modifier
                            .padding(end = 13.dp, bottom = 10.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(AppColors.shimmerGray)
                            .size(250.dp, 7.dp)
                            .shimmerEffect()
                    )
                    Box(
                        modifier = Modifier
                            .padding(bottom = 13.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(AppColors.shimmerGray)
                            .size(106.dp, 7.dp)
                            .shimmerEffect()
                    )
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(3.dp))
                            .background(AppColors.shimmerGray)
                            .size(50.dp, 9.dp)
                            .shimmerEffect()
                    )
                }
            }
        }
    }

    /**
     * Draws a header, two bars on the left and two right-aligned bars on the right, then a 1dp
     * divider and the order rows. The children are emitted straight into the caller's Column, so
     * they stack vertically inside the card.
     */
    @Composable
    fun OrdersPlaceholderList(count: Int) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 0.dp, 0.dp, 0.dp)
        ) {
            // The left Column takes weight(1f), which pushes the right Column to the far edge so
            // its End-aligned bars line up with the card's right side.
            Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp)) {
                Column(modifier = Modifier.weight(1f)) {
                    Box(
                        modifier = Modifier
                            .padding(bottom = 10.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(AppColors.shimmerGray)
                            .size(60.dp, 9.dp)
                            .shimmerEffect()
                    )
                    Box(
                        modifier = Modifier
                            .padding(bottom = 13.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(AppColors.shimmerGray)
                            .size(80.dp, 7.dp)
                            .align(Alignment.Start)
                            .shimmerEffect()
                    )
                }
                Column {
                    Box(
                        modifier = Modifier
                            .padding(bottom = 10.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(AppColors.shimmerGray)
                            .size(60.dp, 9.dp)
                            .align(Alignment.End)
                            .shimmerEffect()
                    )
                    Box(
                        modifier = Modifier
                            .padding(bottom = 13.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(AppColors.shimmerGray)
                            .size(80.dp, 7.dp)
                            .align(Alignment.End)
                            .shimmerEffect()
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .padding(bottom = 13.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(AppColors.shimmerGray)
                .height(1.dp)
                .fillMaxWidth()
                .padding(bottom = 13.dp)
                .shimmerEffect()
        )
        OrderPlaceholderItem()
        OrderPlaceholderItem()
        // Two rows are always drawn, and a count of exactly 1 adds a third. For example, count 0
        // gives two rows and count 1 gives three.
        if (count == 1) {
            OrderPlaceholderItem()
        }
    }

    @Composable
    fun OrderShimmerCard(count: Int) {
        // The first padding adds a 10dp gap below the card outside its background and border. The
        // second insets the content 10dp on the sides and top, with no inner bottom padding.
        Column(
            modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 10.dp)
                .background(AppColors.cardBackground, RoundedCornerShape(10.dp))
                .border(1.dp, AppColors.shimmerGray, RoundedCornerShape(10.dp))
                .fillMaxWidth()
                .padding(10.dp, 10.dp, 10.dp, 0.dp)
        ) {
            OrdersPlaceholderList(count)
        }
    }

    /**
     * Fills the whole ComposeView with the screen background and lists two placeholder cards. It
     * stands in for the RecyclerView until the adapter reports a finished or failed refresh.
     */
    @Composable
    fun OrdersList() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.screenBackground)
                .padding(5.dp, 0.dp, 5.dp, 10.dp)
        ) {
            Column(
                modifier = Modifier.padding(10.dp)
            ) {
                LazyColumn {
                    var itemIndex = 0
                    // Each card receives the current value of itemIndex, which is incremented
                    // after the card is emitted, so the value passed depends on how many item
                    // blocks have already run.
                    items(2) {
                        OrderShimmerCard(itemIndex)
                        itemIndex++
                    }
                }
            }
        }
    }

}
