/*
 * Drives the splash-screen loads. Each public method launches a coroutine in viewModelScope that
 * fetches through SplashRepository and publishes into one of the LiveData fields. The calls are
 * independent and may overlap: the caller picks which to run and observes the matching field, and
 * main-thread dispatch lets every write use value directly.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.BaseRepository
import app.repository.getAsyncDashboard
import app.repository.SplashRepository
import app.result.Result
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.initData.InitData
import com.obvomex.wordpress.network.models.settings.SettingsData
import kotlinx.coroutines.launch

class SplashViewModel(
    val repository: SplashRepository,
    val application: Application
) : ViewModel()
{
     /**
      * Filled by getDefaultDataV2 or fetchDefaultDataV2, which also set defaultData to the Success
      * value, or to null when the call fails.
      */
     val defaultDataResult  = MutableLiveData<Result<DefaultData>>()
     /**
      * Filled only by callDefaultDataAlt, which leaves defaultDataResult and defaultData
      * unchanged.
      */
     val defaultDataAltResult  = MutableLiveData<Result<DefaultData?>>()
     val settingsResult = MutableLiveData<Result<SettingsData?>>()
    val initDataResult = MutableLiveData<Result<InitData?>>()
    val defaultData = MutableLiveData<DefaultData?>()

    fun getInitData(url: String) {
        viewModelScope.launch { SplashInitDataFetch(this@SplashViewModel, url).invoke() }
    }

    fun getDefaultDataV2(url: String) {
        viewModelScope.launch { SplashDefaultDataV2Fetch(this@SplashViewModel, url).invoke() }
    }

    /**
     * Behaves exactly like getDefaultDataV2.
     */
    fun fetchDefaultDataV2(url: String) = getDefaultDataV2(url)

    fun callDefaultDataAlt(url: String) {
        viewModelScope.launch {
            defaultDataAltResult.value = BaseRepository.safeApiCall { repository.getDefaultDataV2(url) }
        }
    }

    fun getAllSettings(url: String) {
        viewModelScope.launch { SplashSettingsFetch(this@SplashViewModel, url).invoke() }
    }

    /**
     * Saves the dashboard only when the call succeeds with a non-null value. For example, a
     * failure makes the as? cast yield null and nothing is stored. No LiveData field is updated.
     */
    fun getAsyncAnalyticReport(url: String) {
        viewModelScope.launch {
            val result = BaseRepository.safeApiCall { repository.getAsyncDashboard(url) }
            val dashboardData = (result as? Result.Success)?.value
            if (dashboardData != null) ApiData.saveDashboardData(application, dashboardData)
        }
    }
}
