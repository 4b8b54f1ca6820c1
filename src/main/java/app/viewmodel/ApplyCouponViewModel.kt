/*
 * Holds the coupon-check outcome that couponCheckLoader sets, plus a plain coupon list whose
 * changes notify no observer.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.ApplyCouponRepository
import app.result.Result
import com.obvomex.wordpress.network.models.cart.CouponModelElement

class ApplyCouponViewModel(val repository: ApplyCouponRepository) : ViewModel() {

    val couponResult = MutableLiveData<Result<List<CouponModelElement>>>()

    @JvmField val coupons = ArrayList<CouponModelElement>()
}
