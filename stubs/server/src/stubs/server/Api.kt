package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The calls the app makes, each computed from the request and the data. The app-builder calls
 * (init, default data) check the client credentials; the default data hands out one URL per shop
 * endpoint, https://<site>/api/<endpoint>, which the same server answers.
 */
class Api(private val data: JsonObject) {
    private val site get() = data.getAsJsonObject("site")

    fun handle(call: Call): Reply {
        if (!authorised(call)) return error(401, "invalid_client", "Unknown client id or secret")
        val path = call.path.trimEnd('/')
        return when {
            path == "/api/init" || path == "/api/wc/init" -> Reply(200, mapOf("init_updated_at" to site["updated_at"].asString))
            path == "/api/default" -> Reply(200, defaultData())
            path == "/api/get_all_settings" -> Reply(200, data["settings"])
            path == "/api/get_async_dashboard" -> Reply(200, dashboard())
            else -> error(404, "rest_no_route", "No route was found matching the URL and request method")
        }
    }

    private fun authorised(call: Call): Boolean {
        val client = data.getAsJsonObject("client")
        return call.headers["client-id"] == client["client_id"].asString &&
            call.headers["client-secret"] == client["client_secret"].asString
    }

    /** The stored default data with the URL of every endpoint this server serves. */
    private fun defaultData(): JsonObject {
        val out = data.getAsJsonObject("default_data").deepCopy()
        val urls = JsonObject()
        data.getAsJsonArray("endpoints").forEach { name ->
            urls.add("api_ams_wc_${name.asString}", JsonObject().apply { addProperty("apiUrl", "https://${site["host"].asString}/api/${name.asString}") })
        }
        out.add("api_version_info", urls)
        return out
    }

    /** The enabled blocks in position order, each with the products it names. */
    private fun dashboard(): JsonArray {
        val products = data.getAsJsonArray("products").associateBy { it.asJsonObject["id"].asInt }
        val out = JsonArray()
        data.getAsJsonArray("dashboard").map { it.asJsonObject }
            .filter { it["enable"].asInt == 1 }
            .sortedBy { it["position"].asString.toDouble() }
            .forEach { block ->
                val item = block.deepCopy()
                val values = JsonArray()
                item.remove("products")?.asJsonArray?.forEach { id -> products[id.asInt]?.let { values.add(it) } }
                item.add("value", values)
                out.add(item)
            }
        return out
    }

    private fun error(status: Int, code: String, message: String) =
        Reply(status, mapOf("code" to code, "message" to message, "data" to mapOf("status" to status)))
}
