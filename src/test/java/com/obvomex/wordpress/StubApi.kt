package com.obvomex.wordpress

import app.network.ServiceLocator
import app.result.ApiInterface
import app.util.ViewUtils
import stubs.server.StubServer

/** Starts the server stand-in once and hands out the app's own API client with the demo client's credentials. */
object StubApi {
    val server: StubServer = StubServer.start()

    fun api(): ApiInterface {
        val client = server.data.getAsJsonObject("client")
        ViewUtils.clientId = client["client_id"].asString
        ViewUtils.clientToken = client["client_secret"].asString
        return ServiceLocator.create(ApiInterface::class.java) as ApiInterface
    }
}
