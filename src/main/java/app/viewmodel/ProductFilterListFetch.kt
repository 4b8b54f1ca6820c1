/*
 * Fetches the product filter list for baseUrl and stores the wrapped Result in filtersLiveData;
 * assigning value requires the main thread.
 */
package app.viewmodel

import app.common.BaseRepository

class ProductFilterListFetch(
    val viewModel: ProductListViewModel,
    val baseUrl: String
){
    suspend fun invoke() {
        viewModel.filtersLiveData.value = BaseRepository.safeApiCall {
            viewModel.repository.getFilterList(baseUrl)
        }
    }
}
