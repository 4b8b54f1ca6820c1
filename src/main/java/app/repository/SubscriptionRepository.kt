/*
 * Exposes an ApiInterface as apiInterface, next to the helpers inherited from BaseRepository.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class SubscriptionRepository(
    val apiInterface: ApiInterface
) : BaseRepository()
