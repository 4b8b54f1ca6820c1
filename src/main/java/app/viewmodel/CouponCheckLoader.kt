package app.viewmodel

import app.common.BaseRepository
import app.repository.checkCoupon

/**
 * Checks couponCode and gives the safeApiCall outcome to couponResult.setValue, with no null afterwards.
 */
internal suspend fun CouponCheckLoader(viewModel: ApplyCouponViewModel, couponCode: String) {
    val result =
        BaseRepository.safeApiCall {
            viewModel.repository.checkCoupon(couponCode)
        }
    viewModel.couponResult.setValue(result)
}
