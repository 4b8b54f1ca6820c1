/*
 * Exposes an ApiInterface on top of whatever BaseRepository supplies.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class ApiBackedRepository(val apiInterface: ApiInterface) : BaseRepository()
