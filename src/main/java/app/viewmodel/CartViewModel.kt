package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.cart.CartProductItem
import com.obvomex.wordpress.network.models.cart.CouponModelElement
import com.obvomex.wordpress.network.models.shipping.Coupons

class CartViewModel : ViewModel() {
    val couponUpdated=MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val couponStatus = MutableLiveData<Pair<Boolean, String>>()
    val cartItems = MutableLiveData<ArrayList<CartProductItem>>()
    val coupons = MutableLiveData<List<Coupons>>()
    val cartTotal = MutableLiveData<Float>()
    val couponDiscount = MutableLiveData<Float>()
    val cartCount = MutableLiveData<Int>()
    val checkoutEnabled = MutableLiveData<Boolean>()
    val updating = MutableLiveData<Boolean>()
    val couponList= MutableLiveData<ArrayList<CouponModelElement>>()
    /**
     * Plain list, not LiveData: changes here notify no observer, so callers signal through
     * couponUpdated.
     */
    val appliedCoupons=ArrayList<CouponModelElement>()
    val loading=MutableLiveData<Boolean>()
    val redeemedPoints = MutableLiveData<String>()
    val cartUpdated = MutableLiveData<Boolean>()
    var pointsRedeemed = ""
        private set






    /**
     * Uses value, not postValue, so these setters must be called on the main thread.
     */
    fun postCouponUpdated(){
        couponUpdated.value = true
    }
    fun postCouponMessage(message:String){
        // The true flag marks a message-bearing status; the message text is passed through
        // unchanged.
        couponStatus.value=Pair(true, message)
    }

    fun loadCartCount(context: Context) {
        // Creates and stores the shared ApiData instance on first use.
        val apiData = ApiData.instance ?: ApiData().also { ApiData.instance = it }
        // Sums quantities, not lines: items of quantity 2 and 3 give a count of 5.
        cartCount.value = apiData.getCartProducts(context).sumOf { it.quantity.toInt() }
    }

    fun updateCart(context: Context) {
        loadCartCount(context)
        cartUpdated.value = true
    }

    fun updateRedeemedPoints(points: String) {
        pointsRedeemed = points
    }

    fun setRewardsDiscount(discount: String) {
        redeemedPoints.value = discount
    }

    /** Marks a cart or wishlist change as made by the given screen, for the other screens to pick up. */
    fun setTriggeredFrom(screen: String) {
        couponStatus.value = Pair(true, screen)
    }

    /** Tells the lists that show cart quantities to reload. */
    fun refresh() {
        checkoutEnabled.value = true
    }

    /** setTriggeredFrom under the name the dashboard calls after a wishlist change. */
    fun track(screen: String) = setTriggeredFrom(screen)

    /** setTriggeredFrom under the name the dashboard calls after a login. */
    fun refresh(screen: String) = setTriggeredFrom(screen)

    fun resetData() {
        appliedCoupons.clear()
        couponDiscount.value = 0f
        redeemedPoints.value = "0"
    }

}
