package app.repository

class GetAllCountriesLambda(
    private val repository: CartRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke(): List<CountriesResponse?> {
        // The list may contain null entries; callers must handle them.
        return repository.api.getAllCountries(endpoint, repository.buildHeaders())
    }
}
