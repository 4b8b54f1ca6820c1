/*
 * Fetches categories for categoryQuery through BaseRepository.safeApiCall when load is called, and
 * publishes the result to the view model's categories LiveData.
 */
package app.viewmodel

import app.common.BaseRepository
import app.repository.GetAllCategoriesLambda

class CategoryListLoader(
    private val viewModel: ProductCategoryViewModel,
    private val categoryQuery: String
) {
    suspend fun load() {
        viewModel.categories.value = BaseRepository.safeApiCall {
            GetAllCategoriesLambda(
                viewModel.repository,
                categoryQuery
            )()
        }
    }
}
