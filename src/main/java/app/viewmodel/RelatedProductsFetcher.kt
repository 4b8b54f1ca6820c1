/*
 * Loads related products from the given URL into relatedProducts.
 */
package app.viewmodel

suspend inline fun ProductDetailsViewModel.fetchRelatedProducts(url: String) {
    relatedProducts.value = repository.safeApiCall(call = {
        repository.getRelatedProductsCoroutine(url)
    })
}
