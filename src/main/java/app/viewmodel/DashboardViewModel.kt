package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvomex.wordpress.network.models.productDetail.ProductDetailsImageModel

/**
 * State the home activity's screens share: the images the gallery opens on, the product whose
 * review was just posted, and a signal that the cart changed.
 */
class DashboardViewModel : ViewModel() {
    val galleryImages = MutableLiveData<ProductDetailsImageModel>()
    val reviewedProductId = MutableLiveData<Int>()
    val cartCount = MutableLiveData<Boolean>()
    val dashboardFlag = MutableLiveData<Boolean>()

    /** cartCount under the name the cart screen observes. */
    val cartChanged: MutableLiveData<Boolean> get() = cartCount

    /** cartCount under the name the wishlist screen observes. */
    val cartUpdates: MutableLiveData<Boolean> get() = cartCount

    /** cartCount under the name the category screen observes. */
    val cartUpdated: MutableLiveData<Boolean> get() = cartCount

    /**
     * The three alias properties share this one LiveData, so one set reaches the cart, wishlist
     * and category screens together.
     */
    fun notifyCartChanged() {
        // The value is always true and every set re-emits it, so the emission is the signal, not
        // the value.
        cartCount.value = true
    }

    /** Tells the screens the cart changed, so they read it again. */
    fun refreshCart() = notifyCartChanged()
}
