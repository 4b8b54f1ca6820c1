package app.result

/** The state of a load a screen collects: loading, its data, or an error. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    /**
     * Error and Loading carry Nothing, so through out T either fits any Resource<T>.
     */
    data class Error(val message: String? = null) : Resource<Nothing>()
    object Loading : Resource<Nothing>()
}
