/*
 * Fetches custom API data for baseUrl and posts it to customApiData.
 */
package app.viewmodel

suspend fun WebViewModel.getCustomApiDataCoroutine(baseUrl: String) {
    customApiData.value = repository.getCustomApiData(baseUrl)
}
