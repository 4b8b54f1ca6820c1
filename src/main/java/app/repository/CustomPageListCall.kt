package app.repository

/**
 * Lists custom pages; the cookie goes as its own argument, not in headers.
 */
class CustomPageListCall(
    private val repository: CategoryRepository,
    private val cookie: String
) {
    suspend operator fun invoke() =
    repository.api.getCustomPageList(cookie, repository.buildHeaders())
}
