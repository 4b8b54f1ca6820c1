/*
 * Holds the ApiInterface that the forgotPassword extension calls, alongside BaseRepository's
 * buildHeaders.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class ForgotPasswordRepository(
    val apiInterface: ApiInterface
) : BaseRepository()
