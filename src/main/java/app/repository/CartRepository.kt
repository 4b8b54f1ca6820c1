/*
 * Each method builds a one-shot call object from this repository and its arguments, then invokes
 * it at once.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface
import com.obvomex.wordpress.network.models.cart.VerifyCartItems

class CartRepository(val apiInterface: ApiInterface) : BaseRepository() {
    /**
     * url is passed as the call's third argument, which that call sends as its cookie.
     */
    suspend fun verifyCartItems(body: VerifyCartItems, url: String) = VerifyCartItemsCall(this, body, url)()

    suspend fun getRewardsAndPointsCoroutine(url: String) = GetRewardsAndPointsLambda(this, url)()
}
