package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

/**
 * Adds only the api property on top of BaseRepository.
 */
class WordpressApiRepository(val api: ApiInterface) : BaseRepository()
