package app.repository

class ErrorDefaultDataCall(
    private val repository: DefaultErrorRepository,
    private val defaultUrl: String
) {

    /**
     * Headers are built fresh on every call rather than cached.
     */
    suspend operator fun invoke(): Any {
        return repository.api.V(defaultUrl,
            repository.buildHeaders()
        )
    }
}
