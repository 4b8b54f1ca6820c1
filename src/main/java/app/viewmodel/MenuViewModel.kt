/*
 * Holds the primary and secondary menu results and starts each fetch in viewModelScope, whose
 * main-thread dispatcher lets the fetch classes assign LiveData values directly.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MenuRepository
import app.result.Result
import com.obvomex.wordpress.network.models.customMenu.CustomMenu
import kotlinx.coroutines.launch

class MenuViewModel(
    val repository: MenuRepository
) : ViewModel() {
    val primaryMenuResult = MutableLiveData<Result<CustomMenu?>>()
    val secondaryMenuResult = MutableLiveData<Result<CustomMenu?>>()

    /**
     * Each call launches its own coroutine, so when two calls overlap both write primaryMenuResult
     * and the one that finishes last wins.
     */
    fun getPrimaryMenu(baseUrl: String, menuLocation: String) {
        viewModelScope.launch { MenuPrimaryDataFetch(this@MenuViewModel, baseUrl, menuLocation).invoke() }
    }

    fun getSecondaryMenu(baseUrl: String, menuLocation: String) {
        viewModelScope.launch { MenuSecondaryDataFetch(this@MenuViewModel, baseUrl, menuLocation).invoke() }
    }
}
