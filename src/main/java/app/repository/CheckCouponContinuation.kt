/*
 * Passes the url and no-argument buildHeaders() result straight to the api's checkCoupon.
 */
package app.repository

suspend fun ApplyCouponRepository.checkCoupon(url: String) =
    api.checkCoupon(url, buildHeaders())
