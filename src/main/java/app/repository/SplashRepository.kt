package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

/**
 * Holds the api used by the splash call objects, which build headers per request.
 */
class SplashRepository constructor(
    val api: ApiInterface
) : BaseRepository()
