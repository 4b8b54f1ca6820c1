package app.repository

class MyAppsLogoutCall(
    private val repository: MyAppsRepository
) {

    /**
     * Headers come from the companion builder, so the bearer token is read at call time.
     */
    suspend operator fun invoke(): Any {
        val api = repository.api
        val buildHeaders = MyAppsRepository.buildHeaders(repository)
        return api.L(
            buildHeaders
        )
    }
}
