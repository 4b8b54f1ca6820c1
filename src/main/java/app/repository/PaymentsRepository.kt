/*
 * Its api property backs both the getPaymentMethods and getUserProfile extensions.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class PaymentsRepository(
    val api: ApiInterface
) : BaseRepository()
