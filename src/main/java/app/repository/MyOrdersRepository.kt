package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

/**
 * Holds the API client for OrderDetailsCall.
 */
class MyOrdersRepository(val api: ApiInterface) : BaseRepository()
