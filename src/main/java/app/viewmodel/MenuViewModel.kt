package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.MenuRepository
import app.result.Result
import com.obvomex.wordpress.network.models.customMenu.CustomMenu

class MenuViewModel(
    val repository: MenuRepository
) : ViewModel() {
    /**
     * The primary and secondary menus are kept apart so each fetch updates only its own observers.
     */
    val primaryMenuResult = MutableLiveData<Result<CustomMenu?>>()
    val secondaryMenuResult = MutableLiveData<Result<CustomMenu?>>()
}
