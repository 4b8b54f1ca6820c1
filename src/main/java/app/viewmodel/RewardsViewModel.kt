/*
 * Exposes two LiveData results for rewards: the user's points and the discounts returned for an
 * EffectiveRewardsDiscountModel. Each method launches a coroutine on viewModelScope that hands
 * this ViewModel to a top-level helper, which writes the matching LiveData on the main thread.
 * Pending work is cancelled when the ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.RewardsRepository
import app.result.Result
import com.obvomex.wordpress.network.models.rewards.EffectiveRewardsDiscountModel
import com.obvomex.wordpress.network.models.rewards.RewardDiscountModel
import com.obvomex.wordpress.network.models.rewards.RewardsData
import kotlinx.coroutines.launch

class RewardsViewModel(val repository: RewardsRepository):ViewModel() {
    val rewardPoints=MutableLiveData<Result<RewardsData>>()
    val postedRewardPoints= MutableLiveData<Result<List<RewardDiscountModel>>>()

    /**
     * url is passed through as the helper's userId argument.
     */
    fun rewardsPoints(url: String) {
        viewModelScope.launch { rewardsPointsCoroutine(this@RewardsViewModel, url) }
    }

    fun getEffectiveRewardsDiscount(url: String, model: EffectiveRewardsDiscountModel) {
        viewModelScope.launch { effectiveDiscountCoroutine(this@RewardsViewModel, url, model) }
    }
}
