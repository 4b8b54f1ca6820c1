/*
 * Search repository that only exposes an API interface to its callers.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class SearchRepository(val api: ApiInterface) : BaseRepository()
