/*
 * Runs the checkout calls in order against StubApi.api(): cart stock check, coupon lookup,
 * shipping methods, reward discount, order creation, and then the orders list, where the new order
 * must appear. A second test expects refusals for a coupon below its minimum spend, a quantity
 * over stock and a wrong bearer token. The token is fetched once per test instance, and JUnit
 * creates a new instance for each test method.
 */
package com.obvomex.wordpress.network

import app.common.safeApiCall
import app.repository.ApplyCouponRepository
import app.repository.CartRepository
import app.repository.EffectiveDiscountCall
import app.repository.PaymentsRepository
import app.repository.RewardsRepository
import app.repository.ShippingRepository
import app.repository.WordpressApiRepository
import app.repository.checkCoupon
import app.repository.createOrderContinuation
import app.result.Result
import com.obvomex.wordpress.StubApi
import com.obvomex.wordpress.StubApi.url
import com.obvomex.wordpress.network.models.cart.VerifyCartItems
import com.obvomex.wordpress.network.models.order.CreateOrderResponse
import com.obvomex.wordpress.network.models.order.ProductItems
import com.obvomex.wordpress.network.models.rewards.EffectiveRewardsDiscountModel
import com.obvomex.wordpress.network.models.rewards.LineItemsRewards
import com.obvomex.wordpress.network.models.shipping.Coupons
import com.obvomex.wordpress.network.models.shipping.ShippingMethodModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckoutCallsTest {
    private val api = StubApi.api()
    private val token = StubApi.login(api)

    /**
     * Builds an order body for cash on delivery with flat-rate shipping; a null coupon gives an
     * empty coupon_lines list through listOfNotNull.
     */
    private fun order(productId: String, quantity: Int, coupon: String?) = hashMapOf<String, Any>(
        "payment_method" to "cod",
        "line_items" to listOf(mapOf("product_id" to productId, "quantity" to quantity)),
        "coupon_lines" to listOfNotNull(coupon?.let { mapOf("code" to it) }),
        "shipping_lines" to listOf(mapOf("method_id" to "flat_rate"))
    )

    @Test
    fun cartCouponShippingPointsOrderAndOrdersList() = runBlocking {
        val stock = CartRepository(api).verifyCartItems(VerifyCartItems(listOf(hashMapOf("product_id" to "12", "quantity" to "2"))), url("post_verify_cart_items"))
        // stock_quantity prints as whatever number type it was read into, so only the text before
        // any dot is compared: 3.0 becomes "3".
        assertEquals("3", stock.line_items!![0].stock_quantity.toString().substringBefore('.'))

        val coupons = ApplyCouponRepository(api)
        assertEquals("10", coupons.checkCoupon(url("get_coupon") + "/TENOFF")[0].amount)
        // An unknown or unusable coupon is expected to give an empty list, not a failure.
        assertTrue(coupons.checkCoupon(url("get_coupon") + "/OLD5").isEmpty())

        val methods = ShippingRepository(api).getShippingMethods(url("get_applicable_shipping_method"),
            ShippingMethodModel(listOf(Coupons("SHIPFREE")), null, listOf(ProductItems("11", 1))))
        // The SHIPFREE coupon is expected to add free_shipping after flat_rate.
        assertEquals(listOf("flat_rate", "free_shipping"), methods.map { it!!.method_id })

        val discount = EffectiveDiscountCall(RewardsRepository(api), url("get_pr_effective_discount"),
            EffectiveRewardsDiscountModel("3", "500", listOf(LineItemsRewards("11", 1))))()
        // The doubles are compared within 0.001.
        assertEquals(5.0, discount[0].effective_discount_value, 0.001)

        // 2 x 12.00, 10% off with TENOFF, 4.50 flat rate.
        val placed = PaymentsRepository(api).createOrderContinuation(url("post_create_order"), token, order("11", 2, "TENOFF"))
        // 24.00 less 10 percent (2.40) is 21.60, and adding 4.50 gives 26.10.
        assertEquals("26.10", placed.total)
        val orders = WordpressApiRepository(api).getOrders(url("get_orders"), token, hashMapOf("page" to 1, "per_page" to 20))
        // Index 0 of the first page is expected to be the order just placed.
        assertEquals(placed.id, (orders as Result.Success<List<CreateOrderResponse>>).value[0].id)
    }

    @Test
    fun orderRulesRefuseShortStockAndCouponsBelowTheirMinimumSpend() = runBlocking {
        val payments = PaymentsRepository(api)
        // safeApiCall turns the thrown HTTP error into a Result.Failure; the guest endpoint is
        // called with an empty token.
        val belowMinimum = safeApiCall { payments.createOrderContinuation(url("post_create_guest_order"), "", order("12", 1, "TENOFF")) }
        assertEquals("The minimum spend for coupon \"TENOFF\" is 20.00", (belowMinimum as Result.Failure).errorBody?.message)
        val tooMany = safeApiCall { payments.createOrderContinuation(url("post_create_guest_order"), "", order("12", 50, null)) }
        // A quantity of 50 is expected to exceed stock, so the order is refused with 400.
        assertEquals(400, (tooMany as Result.Failure).errorCode)
        val noUser = WordpressApiRepository(api).getOrders(url("get_orders"), "Bearer wrong", hashMapOf())
        // A wrong bearer token is expected to give a failure with HTTP 401.
        assertEquals(401, (noUser as Result.Failure).errorCode)
    }
}
