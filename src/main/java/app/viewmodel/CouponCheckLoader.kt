package app.viewmodel

import app.common.BaseRepository
import app.repository.checkCoupon
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Checks couponCode and gives the safeApiCall outcome to couponResult.setValue, with no null afterwards.
 */
internal suspend fun couponCheckLoader(viewModel: ApplyCouponViewModel, couponCode: String) {
    val result =
        BaseRepository.safeApiCall {
            viewModel.repository.checkCoupon(couponCode)
        }
    viewModel.couponResult.setValue(result)
}

/** The launchable form of couponCheckLoader, as the apply button starts it. */
class CouponCheckLoader(
    private val viewModel: ApplyCouponViewModel,
    private val url: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = couponCheckLoader(viewModel, url)
}
