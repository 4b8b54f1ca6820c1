package app.repository

import java.util.HashMap

/**
 * Forwards the request body unchanged; headers are built for the given path.
 */
suspend fun updateBillingDetails(repository:BillingRepository, endpoint:String, path:String, requestBody:HashMap<String, Any>): Any {
        return repository.apiInterface.sendBillingDetails(endpoint, repository.buildHeaders(path), requestBody)
    }
