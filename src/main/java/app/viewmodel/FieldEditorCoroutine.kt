/*
 * Fetches checkout fields with the token and publishes the wrapped Result to checkoutFields.
 */
package app.viewmodel

import app.repository.checkoutFieldsContinuation

internal suspend fun CountryStatesViewModel.fieldEditorCoroutine(token: String) {

    val result =
        repository.safeApiCall { repository.checkoutFieldsContinuation(token) }
    checkoutFields.value = result
}
