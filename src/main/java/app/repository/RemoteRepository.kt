/*
 * Wraps an ApiInterface in a BaseRepository subclass for remote requests.
 */
package app.repository

import app.result.ApiInterface
import app.common.BaseRepository

class RemoteRepository(
    val apiInterface: ApiInterface
) : BaseRepository()
