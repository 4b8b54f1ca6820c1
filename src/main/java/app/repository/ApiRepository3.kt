/*
 * Repository exposing only an ApiInterface on top of BaseRepository.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class ApiRepository3(
    val apiInterface: ApiInterface
) : BaseRepository()
