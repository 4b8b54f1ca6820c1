/*
 * Loads blog categories through safeApiCall and stores the wrapped result in categoriesState.
 */
package app.viewmodel

suspend inline fun CategoriesViewModel.fetchBlogCategories(url: String) {
    categoriesState.value = repository.safeApiCall(call = {
        repository.getAllBlogCategories(url)
    })
}
