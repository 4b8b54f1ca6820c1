package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

/**
 * Holds only the API client, so cart calls never touch the cache.
 */
class CartRepository(val apiInterface: ApiInterface) : BaseRepository()
