/*
 * Requests payment methods through PaymentsRepository's api, with token-free headers from
 * buildHeaders().
 */
package app.repository

suspend fun PaymentsRepository.getPaymentMethods(url: String) =
    api.getPaymentMethods(url, buildHeaders())
