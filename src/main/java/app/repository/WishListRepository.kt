/*
 * Repository holding an API service; it declares no members of its own.
 */
package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

class WishListRepository(private val apiInterface: ApiInterface) : BaseRepository() {

}
