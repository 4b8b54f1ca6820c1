package app.viewmodel

/**
 * Must run on the main thread, because it assigns LiveData.value directly.
 */
suspend inline fun CategoryViewModel.fetchBlogCategories(url: String) {
    categories.value = repository.safeApiCall(call = {
        repository.getAllBlogCategories(url)
    })
}
