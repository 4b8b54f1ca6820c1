package app.repository

class WebviewCustomApiDataCall(
    private val repository: WebviewRepository,
    private val apiUrl: String
) {

    /**
     * Headers are built fresh on every call rather than cached.
     */
    suspend operator fun invoke(): Any {
        return repository.api.H(apiUrl,
            repository.buildHeaders()
        )
    }
}
