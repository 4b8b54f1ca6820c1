package app.viewmodel

import app.common.BaseRepository
import app.repository.CheckCouponContinuation

/**
 * Checks couponCode and gives the safeApiCall outcome to couponResult.i, with no null afterwards.
 */
internal suspend fun CouponCheckLoader(viewModel: ApplyCouponViewModel, couponCode: String) {
    val proxy = CheckCouponContinuation(viewModel.repository, couponCode)
    val result =
        BaseRepository.safeApiCall(
            proxy
        )
    viewModel.couponResult.i(result)
}
