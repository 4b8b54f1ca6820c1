package app.repository

class ErrorAppSettingsCall(
    private val repository: DefaultErrorRepository,
    private val appSettingsUrl: String
) {

    /**
     * Headers are built fresh on every call rather than cached.
     */
    suspend operator fun invoke(): Any {
        return repository.api.P(appSettingsUrl,
            repository.buildHeaders()
        )
    }
}
