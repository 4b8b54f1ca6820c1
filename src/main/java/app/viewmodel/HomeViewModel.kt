package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.HomeRepository
import app.result.Result
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardData
import com.obvomex.wordpress.network.models.userProfile.UserProfileData

/**
 * The repository is public because the top-level coroutine functions read it directly.
 */
class HomeViewModel(val repository: HomeRepository) : ViewModel() {

    val dashboard = MutableLiveData<Result<DashboardData?>>()
    val userProfile= MutableLiveData<Result<UserProfileData>>()
    /**
     * Add and remove keep separate LiveData so their observers never see each other's results.
     */
    val wishListResult = MutableLiveData<Result<ArrayList<String>>>()
    val removeWishListResult = MutableLiveData<Result<ArrayList<String>>>()

}
