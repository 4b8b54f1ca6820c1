package com.obvomex.wordpress

import app.network.ServiceLocator
import app.repository.LoginRepository
import app.repository.UserLoginCoroutine
import app.result.ApiInterface
import app.util.ViewUtils
import com.obvomex.wordpress.network.models.login.LoginData
import kotlinx.coroutines.runBlocking
import stubs.server.StubServer

/** Starts the server stand-in once and hands out the app's own API client with the demo client's credentials. */
object StubApi {
    /**
     * Created when StubApi is first used, so every test class shares this one server.
     */
    val server: StubServer = StubServer.start()

    fun api(): ApiInterface {
        // The credentials are read from the server's own data, so the client always matches what
        // the server accepts.
        val client = server.data.getAsJsonObject("client")
        ViewUtils.clientId = client["client_id"].asString
        ViewUtils.clientToken = client["client_secret"].asString
        return ServiceLocator.create(ApiInterface::class.java) as ApiInterface
    }

    /** The shop endpoint's URL as the default data hands it out. */
    fun url(endpoint: String) = "https://shop.example/api/$endpoint"

    /** The Authorization value the screens build after the demo user logs in. */
    fun login(api: ApiInterface): String = runBlocking {
        // Calling the coroutine object runs the login; a result other than LoginData makes the
        // cast throw ClassCastException.
        val login = UserLoginCoroutine(LoginRepository(api), url("login"), hashMapOf("username" to "jane@shop.example", "password" to "secret-1"))() as LoginData
        "${login.token_type} ${login.access_token}"
    }
}
