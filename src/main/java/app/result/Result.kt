package app.result

import com.obvomex.wordpress.network.response.ErrorBody

/**
 * A class that represents the result of a latest request
 */
sealed class Result<out T> {
    /**
     * Represents a success result containing the result of a successful request.
     */
    data class Success<out T>(val value: T) : Result<T>()

    /**
     * Represents an error result in case of an error condition for the request.
     */
    data class Failure(val isNetworkError: Boolean, val errorCode: Int?, val errorBody: ErrorBody?) :
        Result<Nothing>()
}
