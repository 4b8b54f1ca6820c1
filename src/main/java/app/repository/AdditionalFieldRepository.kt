package app.repository

import app.common.BaseRepository
import app.result.ApiInterface

/**
 * Repository of the checkout additional-fields screen: registration, profile fields and auth
 * cookies.
 */
class AdditionalFieldRepository(val apiInterface: ApiInterface) : BaseRepository()
