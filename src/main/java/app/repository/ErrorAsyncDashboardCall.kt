package app.repository

class ErrorAsyncDashboardCall(
    private val repository: DefaultErrorRepository,
    private val dashboardUrl: String
) {

    /**
     * Headers are built fresh on every call rather than cached.
     */
    suspend operator fun invoke(): Any {
        return repository.api.O(dashboardUrl,
            repository.buildHeaders()
        )
    }
}
