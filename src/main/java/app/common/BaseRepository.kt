package app.common

import app.result.Result
import app.util.ViewUtils
import com.google.gson.Gson
import com.obvomex.wordpress.network.response.ErrorBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Runs one call off the main thread: its value as Success; an HTTP error as Failure with the code
 * and the parsed error body; anything else (no connection, unreadable reply) as a network Failure.
 */
suspend fun <T> safeApiCall(call: suspend () -> T): Result<T> = withContext(Dispatchers.IO) {
    try {
        Result.Success(call())
    } catch (e: HttpException) {
        // A nested try, so an unreadable error body still gives a Failure with the code and a null
        // body.
        val body = try {
            // A missing error body gives a null string, which Gson turns into a null body.
            Gson().fromJson(e.response()?.errorBody()?.string(), ErrorBody::class.java)
        } catch (parse: Exception) {
            null
        }
        // The first flag is false for an HTTP reply and true below, where no reply was read.
        Result.Failure(false, e.code(), body)
    } catch (e: Exception) {
        Result.Failure(true, null, null)
    }
}

/**
 * Base of the repositories: the headers every call sends and the safe call wrapper.
 */
abstract class BaseRepository {
    /**
     * The app's client credentials, and where the call is the user's own, the user's Authorization
     * value as the screens build it ("Bearer <access_token>").
     */
    fun buildHeaders(token: String? = null): HashMap<String, Any> {
        val headers = HashMap<String, Any>()
        headers["client-id"] = ViewUtils.clientId
        headers["client-secret"] = ViewUtils.clientToken
        headers["Content-Type"] = "application/json"
        headers["X-App-Device-Type"] = "Android"
        // A null or empty token sends no Authorization header.
        if (!token.isNullOrEmpty()) headers["Authorization"] = token
        return headers
    }

    /**
     * The member and companion forms both forward to the top-level function, so every call path
     * wraps the same way.
     */
    suspend fun <T> safeApiCall(call: suspend () -> T): Result<T> = app.common.safeApiCall(call)

    companion object {
        suspend fun <T> safeApiCall(call: suspend () -> T): Result<T> = app.common.safeApiCall(call)
    }
}
