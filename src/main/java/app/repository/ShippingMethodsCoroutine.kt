/*
 * Requests shipping methods by sending the given ShippingMethodModel to the endpoint with
 * repository-built headers. The returned list may hold null entries, so each element needs
 * checking.
 */
package app.repository

import com.obvomex.wordpress.network.models.shipping.ShippingMethodModel
import com.obvomex.wordpress.network.models.shipping.ShippingMethodResponse

class ShippingMethodsCoroutine(
    private val repository: ShippingRepository,
    private val endPoint: String,
    private val shippingModel: ShippingMethodModel
) {
    suspend operator fun invoke(): List<ShippingMethodResponse?> {
        val headers = repository.buildHeaders()
        return repository.apiService.getShippingMethods(endPoint, headers, shippingModel)
    }
}
