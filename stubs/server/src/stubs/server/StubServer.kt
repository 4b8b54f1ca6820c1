/*
 * Stand-in for the app-builder API and the WordPress / WooCommerce site the app fronts (stubs/server).
 * The real services can't be had here: this one HTTPS server on 127.0.0.1:443 answers every host
 * name in stubs/server/hosts, and computes each reply from the request and its data file
 * stubs/server/data.json (kept in memory, so what a call changes, later calls see).
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** One request as the handlers see it. */
class Call(val method: String, val host: String, val path: String, val query: Map<String, String>,
           val headers: Map<String, String>, val body: JsonElement?)

/** An HTTP status and a JSON body. */
class Reply(val status: Int, val body: Any?)

class StubServer(dataFile: File, keyStore: File, port: Int = 443) {
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val api = Api(data)
    private val server: HttpsServer = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        val store = KeyStore.getInstance("PKCS12")
        FileInputStream(keyStore).use { store.load(it, PASSWORD) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(store, PASSWORD)
        val tls = SSLContext.getInstance("TLS")
        tls.init(keys.keyManagers, null, null)
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    private fun answer(exchange: HttpExchange) {
        if (exchange.requestURI.path.startsWith("/images/")) return image(exchange)
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val call = Call(
            exchange.requestMethod,
            (exchange.requestHeaders.getFirst("Host") ?: "").substringBefore(':'),
            exchange.requestURI.path,
            parseQuery(exchange.requestURI.rawQuery),
            exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
            if (text.isBlank()) null else JsonParser.parseString(text)
        )
        // Every exception from a handler becomes a 400 in the WordPress REST error shape (code,
        // message, data.status), where a real site would answer its own faults with a 5xx.
        val reply = try {
            api.handle(call)
        } catch (e: Exception) {
            Reply(400, mapOf("code" to "bad_request", "message" to (e.message ?: "Bad request"), "data" to mapOf("status" to 400)))
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Every image the data names (/images/<kind>/...) is a small plain placeholder: flags orange, the rest grey. */
    private fun image(exchange: HttpExchange) {
        val colour = when (exchange.requestURI.path.removePrefix("/images/").substringBefore('/')) {
            "flags" -> Color(0xFF, 0xA7, 0x26)
            else -> Color(0x90, 0xA4, 0xAE)
        }
        val picture = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply { color = colour; fillRect(0, 0, 64, 64); dispose() }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    fun stop() = server.stop(0)

    companion object {
        private val PASSWORD = "changeit".toCharArray()
        val gson = Gson()
        private var running: StubServer? = null

        fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

        /** The one server of this JVM, started on first use from the project directory. */
        @Synchronized
        fun start(project: File = File(".")): StubServer = running ?: StubServer(
            File(project, "stubs/server/data.json"), File(project, "target/stub-server/server.p12")
        ).also { running = it }

        @JvmStatic
        fun main(args: Array<String>) {
            start(File(args.firstOrNull() ?: "."))
            println("stub server: https://127.0.0.1:443")
        }
    }
}
