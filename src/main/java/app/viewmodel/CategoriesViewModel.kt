/*
 * Starts the category and custom-page requests in viewModelScope and exposes their results as
 * LiveData for the category screen.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CachedApiRepository
import app.repository.CustomPageListCall
import app.result.Result
import com.obvomex.wordpress.network.models.blogCategories.BlogCategories
import com.obvomex.wordpress.network.models.customApi.pages.CustomPageList
import kotlinx.coroutines.launch

/**
 * Blog categories and custom-API terms of the category screen.
 */
class CategoriesViewModel(val repository: CachedApiRepository) : ViewModel() {

    val categoriesState = MutableLiveData<Result<BlogCategories>>()
    val customPagesState = MutableLiveData<Result<CustomPageList>>()

    fun getAllBlogCategories(url: String) {
        viewModelScope.launch { fetchBlogCategories(url) }
    }

    fun getCustomPosts(url: String) {
        // viewModelScope runs on the main dispatcher, so value can be set directly; the Result
        // from safeApiCall replaces any earlier one.
        viewModelScope.launch { customPagesState.value = repository.safeApiCall { CustomPageListCall(repository, url)() } }
    }
}
