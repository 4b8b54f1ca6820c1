/*
 * Exposes two shipping suspend calls, each building a call object around this repository and
 * running it at once; the call's result is returned as is, with no Result wrapper.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import com.obvomex.wordpress.network.models.shipping.ShippingMethodModel

/**
 * Shipping methods and the shipping address update, through their call objects.
 */
class ShippingRepository(val apiService: ApiInterface) : BaseRepository() {
    suspend fun getShippingMethods(url: String, model: ShippingMethodModel) =
        ShippingMethodsCoroutine(this, url, model)()

    suspend fun updateShippingDetailsCoroutine(url: String, token: String, body: HashMap<String, Any>) =
        UpdateShippingCoroutine(this, url, token, body)()
}
