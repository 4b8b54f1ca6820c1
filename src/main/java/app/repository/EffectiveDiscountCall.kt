/*
 * Asks the rewards API for the effective discount of a coupon code, sending the
 * EffectiveRewardsDiscountModel body with default headers.
 */
package app.repository

import com.obvomex.wordpress.network.models.rewards.EffectiveRewardsDiscountModel

class EffectiveDiscountCall(
    private val repository: RewardsRepository,
    private val couponCode: String,
    private val model: EffectiveRewardsDiscountModel
) {
    suspend operator fun invoke() =
    repository.api.getEffectiveDiscount(couponCode, repository.buildHeaders(),model)
}
