package app.viewmodel

import app.common.safeApiCall
import app.repository.EffectiveDiscountCall
import com.obvomex.wordpress.network.models.rewards.EffectiveRewardsDiscountModel

/**
 * Stores the outcome in postedRewardPoints; callers must run on the main thread because it assigns
 * LiveData.value.
 */
suspend fun effectiveDiscountCoroutine(
    viewModel: RewardsViewModel,
    discountCode: String,
    model: EffectiveRewardsDiscountModel
) {
    viewModel.postedRewardPoints.value = safeApiCall {
        EffectiveDiscountCall(
            viewModel.repository,
            discountCode,
            model
        )()
    }
}
