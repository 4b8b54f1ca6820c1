/*
 * Rewards repository that gives call classes such as EffectiveDiscountCall access to its API
 * interface.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class RewardsRepository(val api: ApiInterface) : BaseRepository()
