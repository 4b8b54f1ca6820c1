package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.SplashRepository
import app.result.Result
import com.obvomex.wordpress.network.models.defaultData.DefaultData
import com.obvomex.wordpress.network.models.initData.InitData
import com.obvomex.wordpress.network.models.settings.SettingsData

class SplashViewModel(
    val repository: SplashRepository,
    val application: Application
) : AndroidViewModel(application)
{
     /**
      * Each request writes to its own LiveData, so splash observers can tell which call finished.
      */
     val defaultDataResult  = MutableLiveData<Result<DefaultData?>>()
     /**
      * Holds a second DefaultData result next to defaultDataResult.
      */
     val defaultDataAltResult  = MutableLiveData<Result<DefaultData?>>()
     val settingsResult = MutableLiveData<Result<SettingsData?>>()
    val initDataResult = MutableLiveData<Result<InitData?>>()
}
