/*
 * Holds the ApiInterface that the checkCoupon extension calls through its api property.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class ApplyCouponRepository(
    val api: ApiInterface
) : BaseRepository()
