/*
 * Answers the app's HTTP calls from one in-memory JSON tree. Except for /api/apps and /api/logout,
 * handle first matches the client-id and client-secret headers against the apps list and the
 * client entry. It then routes by path: shop, content, menu and checkout calls go to helpers built
 * over the same data, and any Refusal thrown on the way becomes an error reply with its status.
 * Login and registration mint tokens kept only in this instance's tokens map, and calls that need
 * a user find it by the Bearer token, so they fail until a login or registration has run on the
 * same instance. Registration, password changes, profile edits, wishlist changes and deletions
 * write straight into the shared JSON, so later calls see them.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/** A reply the app reads as an error body: {"code", "message", "data": {"status"}}. */
class Refusal(val status: Int, val code: String, message: String) : Exception(message)

/**
 * The calls the app makes, each computed from the request and the data. Every call checks the
 * client credentials; the default data hands out one URL per shop endpoint,
 * https://<site>/api/<endpoint>, which the same server answers; a user's own calls carry the
 * access token that login gave ("Authorization: Bearer <token>").
 */
class Api(private val data: JsonObject) {
    private val site get() = data.getAsJsonObject("site")
    private val shop = Shop(data)
    private val content = Content(data)
    private val menus = Menus(data)
    private val checkout = Checkout(data)
    private val tokens = HashMap<String, JsonObject>()

    fun handle(call: Call): Reply = try {
        if (!authorised(call)) throw Refusal(401, "invalid_client", "Unknown client id or secret")
        val path = call.path.trimEnd('/')
        val parts = path.removePrefix("/api/").split('/')
        when {
            path == "/api/init" || path == "/api/wc/init" -> Reply(200, mapOf("init_updated_at" to site["updated_at"].asString))
            path == "/api/default" -> Reply(200, defaultData())
            path == "/api/apps" -> Reply(200, apps(call))
            path == "/api/logout" -> Reply(200, mapOf("code" to if (admin(call)) 200 else 401))
            path.startsWith("/wp-json/wp/v2/menus/") -> Reply(200, menus.menu(path.substringAfterLast('/')))
            else -> Reply(200, endpoint(parts[0], parts.drop(1), call))
        }
    } catch (refusal: Refusal) {
        error(refusal.status, refusal.code, refusal.message ?: "")
    }

    private fun endpoint(name: String, rest: List<String>, call: Call): Any? = when (name) {
        "get_all_settings" -> data["settings"]
        "get_async_dashboard" -> dashboard()
        "login", "get_user_login" -> login(call.body!!.asJsonObject)
        "register" -> register(call.body!!.asJsonObject)
        "verify_user" -> mapOf("username" to account(call.body!!.asJsonObject["username"].text())["username"].asString)
        "get_user_auth_cookies" -> user(call).let { mapOf("cookie" to "wordpress_logged_in_${it["id"].asInt}=${call.headers["authorization"].orEmpty().substringAfterLast(' ')}") }
        "post_send_password_reset_link" -> account(call.body!!.asJsonObject["email"].text()).let {
            mapOf("message" to "A password reset link has been sent to ${it["email"].asString}")
        }
        "post_user_profile_change_password", "change_password" -> changePassword(user(call), call.body!!.asJsonObject)
        "delete_user" -> deleteUser(user(call))
        "get_user_profile" -> if (call.method == "POST") updateProfile(user(call), call.body!!.asJsonObject) else profile(user(call))
        "post_wishlist_add" -> wishlist(user(call), call.body!!.asJsonObject["id"].asString, true)
        "post_wishlist_remove" -> wishlist(user(call), call.body!!.asJsonObject["id"].asString, false)
        "get_wishlist" -> shop.listed(user(call).getAsJsonArray("wishlist").map { it.asString }, call.query)
        "get_products", "get_search_products" ->
            if (rest.getOrNull(1) == "variations") shop.variations(rest[0].toInt()) else shop.products(call.query)
        "get_product_details" -> shop.product(rest[0].toInt())
        "get_all_categories" -> shop.categories()
        "get_product_attributes_and_terms" -> shop.filters(call.query["category"], call.query["on_sale"])
        "get_product_reviews" -> shop.reviews(call.query)
        "get_product_reviews_star_ratings" -> shop.ratings(call.query["product_id"]!!.toInt())
        "post_product_reviews" -> shop.addReview(call.body!!.asJsonObject)
        "get_pr_settings" -> data["rewards"]
        "get_pr_effective_discount" -> listOf(mapOf("effective_discount_value" to shop.pointsDiscount(call.body!!.asJsonObject)))
        "post_verify_cart_items" -> shop.verifyCart(call.body!!.asJsonObject)
        "get_countries" -> data["countries"]
        "get_coupon" -> shop.coupons(rest.firstOrNull() ?: call.query["code"].orEmpty())
        "get_payment_methods" -> checkout.paymentMethods()
        "get_checkout_fields" -> checkout.fields()
        "get_applicable_shipping_method" -> shop.shippingMethods(call.body!!.asJsonObject)
        "post_create_order" -> shop.createOrder(call.body!!.asJsonObject, user(call))
        "post_create_guest_order" -> shop.createOrder(call.body!!.asJsonObject, null)
        "get_orders" -> shop.orders(user(call), call.query)
        "get_order_details" -> shop.order(call.body!!.asJsonObject["order_id"].asString)
        "get_blogs" -> content.posts(call.query)
        "get_pages" -> content.pages(call.query)
        "get_all_blog_categories" -> content.blogCategories()
        "get_custom_posts" -> content.collection(rest, call.query)
        else -> throw Refusal(404, "rest_no_route", "No route was found matching the URL and request method")
    }

    private fun authorised(call: Call): Boolean {
        if (call.path == "/api/apps" || call.path == "/api/logout") return true
        // The site's own client, or one of the builder account's apps (a multisite store).
        return (data.getAsJsonArray("apps").map { it.asJsonObject } + data.getAsJsonObject("client")).any {
            call.headers["client-id"] == it["client_id"].asString && call.headers["client-secret"] == it["client_secret"].asString
        }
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
        val out = JsonArray()
        data.getAsJsonArray("dashboard").map { it.asJsonObject }
            .filter { it["enable"].asInt == 1 }
            .sortedBy { it["position"].asString.toDouble() }
            .forEach { block ->
                val item = block.deepCopy()
                val values = JsonArray()
                item.remove("products")?.asJsonArray?.forEach { id -> values.add(shop.product(id.asInt)) }
                item.add("value", values)
                out.add(item)
            }
        return out
    }

    private val users get() = data.getAsJsonArray("users").map { it.asJsonObject }

    /** The user whose token the call carries. */
    private fun user(call: Call): JsonObject {
        val token = call.headers["authorization"].orEmpty().removePrefix("Bearer").trim()
        return tokens[token] ?: throw Refusal(401, "jwt_auth_invalid_token", "Please log in again")
    }

    private fun session(user: JsonObject): Map<String, Any> {
        val token = "t${user["id"].asInt}-${(tokens.size + 1)}-${System.nanoTime() % 100000}"
        tokens[token] = user
        return mapOf("access_token" to token, "token_type" to "Bearer", "user_id" to user["id"].asInt,
            "user_email" to user["email"].asString, "currency" to data.getAsJsonObject("default_data")["currency"].asString)
    }

    private fun login(body: JsonObject): Map<String, Any> {
        val name = body["username"]?.asString.orEmpty()
        val user = findUser(name)
        if (user == null || user["password"].asString != body["password"]?.asString) {
            throw Refusal(403, "invalid_login", "Incorrect username or password")
        }
        return session(user)
    }

    private fun register(body: JsonObject): Map<String, Any> {
        val email = body["email"]?.asString.orEmpty()
        if (!email.contains('@') || body["password"]?.asString.isNullOrEmpty()) throw Refusal(400, "invalid_registration", "Enter a valid email address and password")
        if (users.any { it["email"].asString.equals(email, true) }) {
            throw Refusal(409, "registration-error-email-exists", "An account is already registered with your email address")
        }
        val user = JsonObject().apply {
            addProperty("id", (users.maxOfOrNull { it["id"].asInt } ?: 0) + 1)
            addProperty("username", email.substringBefore('@'))
            addProperty("email", email)
            addProperty("password", body["password"].asString)
            addProperty("first_name", body["first_name"]?.asString.orEmpty())
            addProperty("last_name", body["last_name"]?.asString.orEmpty())
            add("billing", JsonObject().apply { addProperty("email", email) })
            add("shipping", JsonObject())
            add("wishlist", JsonArray())
            addProperty("points", 0)
        }
        data.getAsJsonArray("users").add(user)
        return session(user)
    }

    private fun findUser(name: String) = users.firstOrNull { it["email"].asString.equals(name, true) || it["username"].asString == name }

    private fun account(name: String) = findUser(name)
        ?: throw Refusal(404, "invalid_username", "There is no account with that username or email address")

    private fun changePassword(user: JsonObject, body: JsonObject): Map<String, String> {
        if (body["old_password"].text() != user["password"].asString) throw Refusal(400, "incorrect_password", "The current password is incorrect")
        val password = body["new_password"].text()
        if (password.length < 6 || password != body["confirm_password"].text()) {
            throw Refusal(400, "invalid_password", "The new passwords must match and have at least 6 characters")
        }
        user.addProperty("password", password)
        return mapOf("message" to "Password changed")
    }

    /** Removes the account and ends all its sessions. */
    private fun deleteUser(user: JsonObject): Any {
        data.getAsJsonArray("users").remove(user)
        tokens.values.removeAll { it === user }
        return mapOf("deleted" to true, "id" to user["id"].asInt)
    }

    private fun admin(call: Call) = call.headers["authorization"] == "Bearer " + data.getAsJsonObject("admin")["token"].asString

    /** The builder account's apps matching the search, paged; code 401 when the admin token is wrong. */
    private fun apps(call: Call): Map<String, Any> {
        if (!admin(call)) return mapOf("code" to 401)
        val search = call.query["search_field"].orEmpty()
        val found = data.getAsJsonArray("apps").map { it.asJsonObject }.filter { it["app_name"].asString.contains(search, true) }
        return mapOf("code" to 200, "data" to found.paged(call.query, "limit", 20))
    }

    private fun profile(user: JsonObject) = mapOf(
        "id" to user["id"].asInt, "email" to user["email"].asString, "first_name" to user["first_name"].asString,
        "last_name" to user["last_name"].asString, "billing" to user["billing"], "shipping" to user["shipping"],
        "ams_wishlist" to user["wishlist"], "ams_rewards_points_balance" to user["points"].asInt
    )

    /** Changes the fields the body names (names, billing, shipping) and answers the new profile. */
    private fun updateProfile(user: JsonObject, body: JsonObject): Any {
        for (key in listOf("first_name", "last_name", "billing", "shipping")) body[key]?.let { user.add(key, it) }
        return profile(user)
    }

    private fun wishlist(user: JsonObject, id: String, add: Boolean): JsonArray {
        val list = user.getAsJsonArray("wishlist")
        val there = list.any { it.asString == id }
        if (add == there) throw Refusal(409, "wishlist_unchanged", if (add) "Already in the wishlist" else "Not in the wishlist")
        if (add) shop.product(id.toInt()) // refuses an unknown product
        if (add) list.add(JsonPrimitive(id)) else list.remove(list.first { it.asString == id })
        return list
    }

    private fun error(status: Int, code: String, message: String) =
        Reply(status, mapOf("code" to code, "message" to message, "data" to mapOf("status" to status)))
}

/** The items of the asked page: `page` from 1, `per_page` (or another size key) items a page. */
internal fun <T> List<T>.paged(q: Map<String, String>, sizeKey: String = "per_page", defaultSize: Int = 10): List<T> {
    val size = q[sizeKey]?.toIntOrNull() ?: defaultSize
    val page = q["page"]?.toIntOrNull() ?: 1
    return drop((page - 1) * size).take(size)
}

internal fun JsonElement?.text(): String = if (this == null || isJsonNull) "" else asString
