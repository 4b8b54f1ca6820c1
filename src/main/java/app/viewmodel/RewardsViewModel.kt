package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.RewardsRepository
import app.result.Result
import com.obvomex.wordpress.network.models.rewards.RewardDiscountModel
import com.obvomex.wordpress.network.models.rewards.RewardsData

/**
 * The repository is public so the top-level coroutine functions can reach it.
 */
class RewardsViewModel(val repository: RewardsRepository):ViewModel() {
    val rewardsData=MutableLiveData<Result<RewardsData>>()
    val discounts= MutableLiveData<Result<List<RewardDiscountModel>>>()
}
