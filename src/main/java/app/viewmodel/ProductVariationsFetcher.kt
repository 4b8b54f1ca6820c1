/*
 * Fetches a product's variations through safeApiCall and stores them in productVariations.
 */
package app.viewmodel

suspend inline fun ProductDetailsViewModel.fetchProductVariations(productId: String) {
    productVariations.value = repository.safeApiCall(call = {
        repository.getProductVariationsCoroutine(productId)
    })
}
