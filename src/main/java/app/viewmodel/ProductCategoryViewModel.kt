/*
 * Holds the product category list as one LiveData, filled by fetchProductCategories through the
 * repository inside safeApiCall.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.safeApiCall
import app.repository.OrderRepository2
import app.result.Result
import com.obvomex.wordpress.network.models.productCategory.ProductCategoryResponse
import kotlinx.coroutines.launch

/**
 * ViewModel for fetching product categories.
 */
class ProductCategoryViewModel(
    val repository: OrderRepository2
) : ViewModel() {

    val categories = MutableLiveData<Result<List<ProductCategoryResponse>>>()

    /**
     * Each call starts a new coroutine on viewModelScope, so the work is cancelled with the
     * ViewModel, and overlapping calls each overwrite categories as they finish.
     */
    fun fetchProductCategories(url: String) {
        viewModelScope.launch {
            categories.value = safeApiCall { repository.getProductCategories(url) }
        }
    }
}
