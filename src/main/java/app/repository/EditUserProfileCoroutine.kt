package app.repository

/**
 * Sends the given profile fields for one user, authenticated by the supplied auth cookie in the
 * request headers.
 */
class EditUserProfileCoroutine(private val repository: AdditionalFieldRepository,
                               private val userId: String,
                               private val authCookie: String,
                               private val profileFields: HashMap<String, Any>){
     suspend fun execute(): Any {
        return repository.apiInterface.userProfileFields(userId,repository.buildHeaders(authCookie),profileFields)
    }
}
