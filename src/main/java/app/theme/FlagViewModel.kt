/*
 * Holds three observable boolean flags for loading, error and network status, which screens set
 * and observe; each holds no value until one is first set or posted.
 */
package app.theme

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FlagViewModel : ViewModel() {


    val showLoading = MutableLiveData<Boolean>()
    val showError = MutableLiveData<Boolean>()
    val networkStatus = MutableLiveData<Boolean>()


}
