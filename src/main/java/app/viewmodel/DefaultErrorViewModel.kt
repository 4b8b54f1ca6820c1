/*
 * Holds LiveData slots for startup data. The extension functions fill defaultDataResult and
 * settingsResult from DefaultErrorRepository, and observers read them.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.DefaultErrorRepository
import app.result.Result
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.settings.SettingsData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DefaultErrorViewModel @Inject constructor(
    val repository: DefaultErrorRepository,
       val application: Application
) : ViewModel() {

    val defaultDataResult = MutableLiveData<Result<DefaultData>>()
    /**
     * Typed as Result<Any>, so observers must cast whatever payload is posted here.
     */
    val appDataResult = MutableLiveData<Result<Any>>()
    val settingsResult = MutableLiveData<Result<SettingsData>>()
    val appSettingsResult = MutableLiveData<Result<Any>>()


}
