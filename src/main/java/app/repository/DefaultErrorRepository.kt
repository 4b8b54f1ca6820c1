package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

/**
 * Shared by the Error call objects, each reading api and building headers per call.
 */
class DefaultErrorRepository constructor(
    val api: ApiInterface
) : BaseRepository()
