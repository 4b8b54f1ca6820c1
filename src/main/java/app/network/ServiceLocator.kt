package app.network

import app.result.ApiInterface
import app.result.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API client: create(ApiInterface::class.java) against AppConfig.baseUrl, or
 * create(baseUrl) for a service with a base URL of its own.
 */
object ServiceLocator {
    /**
     * One OkHttpClient shared by every service, built on first use.
     */
    private val client by lazy { OkHttpClient.Builder().build() }

    fun create(source: Any): Any {
        // Retrofit requires a base URL ending in "/", so one is appended; e.g. "host/api" becomes
        // "host/api/".
        val baseUrl = (source as? String ?: AppConfig.baseUrl).let { if (it.endsWith("/")) it else "$it/" }
        // A String source keeps ApiInterface, and a Class source uses AppConfig.baseUrl.
        val service = source as? Class<*> ?: ApiInterface::class.java
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
