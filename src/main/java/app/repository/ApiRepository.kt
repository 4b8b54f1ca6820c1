package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

/**
 * Exposes the API interface alongside the shared behaviour of BaseRepository.
 */
class ApiRepository(val apiInterface: ApiInterface) : BaseRepository(){


}
