/*
 * Sends updated shipping details through safeApiCall and stores the returned user-profile result
 * in ShippingViewModel's userProfile.
 */
package app.viewmodel

suspend inline fun ShippingViewModel.updateShippingDetails(userId: String, userToken: String, shippingMap: HashMap<String, Any>) {
    userProfile.value = repository.safeApiCall(call = {
        repository.updateShippingDetailsCoroutine(userId, userToken, shippingMap)
    })
}
