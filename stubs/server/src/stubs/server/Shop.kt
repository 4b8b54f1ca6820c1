package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale
import kotlin.math.floor
import kotlin.math.min

/** The shop's catalogue, cart, coupon, shipping, points and order rules over the data file. */
class Shop(private val data: JsonObject) {
    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }
    private val products get() = list("products")

    fun product(id: Int): JsonObject = products.firstOrNull { it["id"].asInt == id }?.let(::shown)
        ?: throw Refusal(404, "woocommerce_rest_product_invalid_id", "Invalid ID.")

    /** A product as served: its rating from the approved reviews and its discount from its prices. */
    private fun shown(p: JsonObject): JsonObject = p.deepCopy().apply {
        val ratings = ratingsOf(p["id"].asInt)
        addProperty("rating_count", ratings.size)
        addProperty("average_rating", "%.2f".format(Locale.ROOT, ratings.average().takeIf { ratings.isNotEmpty() } ?: 0.0))
        val regular = p["regular_price"].text().toDoubleOrNull()
        addProperty("ams_product_discount_percentage", if (regular == null || regular == 0.0) 0.0 else (regular - price(p)) * 100 / regular)
        addProperty("purchasable", p["status"].text() == "publish" && p["price"].text().isNotEmpty())
    }

    private fun price(p: JsonObject) = p["price"].asString.toDouble()

    /**
     * Published products by category, search text, sale, stock and attribute terms
     * (`filter[<attribute id>]=<term ids>`), ordered by `orderby` (`order` desc unless "asc"; none
     * keeps the catalogue's order) and paged.
     */
    fun products(q: Map<String, String>): List<JsonObject> {
        var found = products.filter { it["status"].text() == "publish" && it["type"].text() != "variation" }
        q["category"]?.takeIf { it.isNotEmpty() }?.let { c -> found = found.filter { p -> p.getAsJsonArray("categories").any { it.asJsonObject["id"].asString == c } } }
        // Only the name is searched. WooCommerce's product search also matches the description and
        // the short description.
        q["search"]?.takeIf { it.isNotEmpty() }?.let { s -> found = found.filter { it["name"].asString.contains(s, true) } }
        q["include"]?.takeIf { it.isNotEmpty() }?.let { ids -> val set = ids.split(',').toSet(); found = found.filter { it["id"].asString in set } }
        if (q["on_sale"] == "true" || q["on_sale"] == "1") found = found.filter { it["on_sale"].asBoolean }
        if (q["stock_status"] == "instock") found = found.filter { it["stock_status"].text() == "instock" }
        q.filterKeys { it.startsWith("filter[") }.forEach { (key, terms) ->
            val id = key.removePrefix("filter[").removeSuffix("]").toIntOrNull()
            val wanted = terms.split(',').filter { it.isNotEmpty() }.toSet()
            found = found.filter { p -> attributes(p).any { a -> a["id"].asInt == id && a.getAsJsonArray("options").any { termId(a["id"].asInt, it.asString).toString() in wanted } } }
        }
        // WooCommerce sorts by date when orderby is absent; here, no orderby keeps the data file's
        // order. "date" sorts by id. "popularity" sorts by the number of approved reviews rather
        // than by total sales. "menu_order" compares every product as equal, so the stable sort
        // leaves the catalogue order unchanged whether order is asc or not.
        val order: Comparator<JsonObject>? = when (q["orderby"]) {
            "price" -> compareBy { price(it) }
            "popularity" -> compareBy { reviewsOf(it["id"].asInt).size }
            "rating" -> compareBy { ratingsOf(it["id"].asInt).average().takeIf { a -> !a.isNaN() } ?: 0.0 }
            "date" -> compareBy { it["id"].asInt }
            "menu_order" -> compareBy { 0 }
            else -> null
        }
        if (order != null) found = found.sortedWith(if (q["order"] == "asc") order else order.reversed())
        return found.paged(q).map(::shown)
    }

    private fun attributes(p: JsonObject) = p.getAsJsonArray("attributes")?.map { it.asJsonObject } ?: emptyList()

    /** A term's id: the attribute's id times 100 plus the option's place among all the options the catalogue gives that attribute. */
    private fun termId(attribute: Int, option: String) = attribute * 100 +
        products.flatMap { attributes(it) }.filter { it["id"].asInt == attribute }.flatMap { it.getAsJsonArray("options")?.map { o -> o.asString } ?: emptyList() }.distinct().indexOf(option)

    /** The products of these ids (a user's wishlist), in the list's order, paged. */
    fun listed(ids: List<String>, q: Map<String, String>) =
        ids.mapNotNull { id -> products.firstOrNull { it["id"].asString == id } }.paged(q).map(::shown)

    fun variations(id: Int) = products.filter { it["parent_id"]?.asInt == product(id)["id"].asInt }.map(::shown)

    /** The category tree built from the categories the products name. */
    fun categories(): List<Map<String, Any>> {
        val all = list("categories")
        fun node(c: JsonObject): Map<String, Any> = mapOf("term_id" to c["id"].asInt, "name" to c["name"].asString,
            "parent" to c["parent"].asInt, "children" to all.filter { it["parent"].asInt == c["id"].asInt }.map { node(it) })
        return all.filter { it["parent"].asInt == 0 }.map { node(it) }
    }

    /** One filter per attribute the category's products (all, or those on sale) have, with the values they use. */
    fun filters(category: String?, onSale: String? = null): List<Map<String, Any>> {
        val inCategory = products(mapOf("category" to category.orEmpty(), "on_sale" to onSale.orEmpty(), "per_page" to "1000"))
        return inCategory.flatMap { attributes(it) }
            .groupBy { it["id"].asInt }
            .map { (id, attrs) ->
                mapOf("id" to id, "label" to attrs[0]["name"].asString,
                    "values" to attrs.flatMap { it.getAsJsonArray("options").map { o -> o.asString } }.distinct()
                        .map { o -> mapOf("term_id" to termId(id, o), "label" to o) })
            }
    }

    private fun reviewsOf(id: Int) = list("reviews").filter { it["product_id"].asInt == id && it["status"].text() == "approved" }

    /**
     * A missing product_id throws here, and the server turns that into a 400 reply. WooCommerce
     * lists the reviews of all products when no product is given.
     */
    fun reviews(q: Map<String, String>) = reviewsOf(q["product_id"]!!.toInt()).sortedByDescending { it["date_created"].asString }.paged(q)

    /** The stars of the approved reviews; a review sent with ratings off has 0 and counts for none. */
    private fun ratingsOf(id: Int) = reviewsOf(id).map { it["rating"].asInt }.filter { it > 0 }

    fun ratings(id: Int): Map<String, Int> {
        val counts = ratingsOf(id).groupingBy { it }.eachCount()
        return mapOf("total_star_ratings" to counts.values.sum(), "five_star_ratings" to (counts[5] ?: 0),
            "four_star_ratings" to (counts[4] ?: 0), "three_star_ratings" to (counts[3] ?: 0),
            "two_star_ratings" to (counts[2] ?: 0), "one_star_ratings" to (counts[1] ?: 0))
    }

    /** A review as "review"/"reviewer", or as the app's form sends it: "returnNewReviewData": {"reviewtext"}, "name". */
    fun addReview(body: JsonObject): Map<String, Int> {
        val id = body["product_id"].asString.toInt()
        product(id)
        val rating = body["rating"]?.asString?.toIntOrNull() ?: 0
        val text = body["review"].text().ifEmpty { body.getAsJsonObject("returnNewReviewData")?.get("reviewtext").text() }
        if (rating !in 0..5 || text.isBlank()) throw Refusal(400, "rest_invalid_param", "A review and a rating from 0 to 5 are needed")
        data.getAsJsonArray("reviews").add(JsonObject().apply {
            addProperty("product_id", id); addProperty("reviewer", body["reviewer"].text().ifEmpty { body["name"].text() })
            addProperty("review", text); addProperty("rating", rating)
            addProperty("status", "approved"); addProperty("date_created", LocalDateTime.now().withNano(0).toString())
        })
        return mapOf("product_id" to id)
    }

    private val rewards get() = data.getAsJsonObject("rewards")

    /** Points ratios are "points:money"; a discount is capped by the cart total and the setting's maximum. */
    private fun ratio(key: String): Double = rewards[key].asString.split(':').let { it[1].toDouble() / it[0].toDouble() }

    fun pointsDiscount(body: JsonObject): Double {
        val points = body["points"].text().toDoubleOrNull() ?: 0.0
        val total = body.getAsJsonArray("line_items")?.sumOf { line ->
            val l = line.asJsonObject
            price(product(l["product_id"].asString.toInt())) * (l["quantity"]?.asString?.toDoubleOrNull() ?: 1.0)
        } ?: 0.0
        val max = rewards["wc_points_rewards_cart_max_discount"].text().toDoubleOrNull() ?: total
        return min(points * ratio("wc_points_rewards_redeem_points_ratio"), min(total, max))
    }

    /** Each line's product with its stock now. */
    fun verifyCart(body: JsonObject) = mapOf("line_items" to body.getAsJsonArray("line_items").map { line ->
        val l = line.asJsonObject
        val id = l["variation_id"].text().takeIf { it.isNotEmpty() && it != "0" } ?: l["product_id"].asString
        val p = product(id.toInt())
        mapOf("product_id" to l["product_id"].asString, "stock_quantity" to p["stock_quantity"], "stock_status" to p["stock_status"].asString)
    })

    /**
     * Expired coupons are dropped here, so the coupons listing hides them too. WooCommerce's
     * coupons endpoint finds a coupon by code whatever its expiry.
     */
    private fun coupon(code: String): JsonObject? = list("coupons").firstOrNull { it["code"].asString.equals(code, true) }
        ?.takeIf { c -> c["date_expires"].text().let { it.isEmpty() || !LocalDate.parse(it).isBefore(LocalDate.now()) } }

    /** The coupon of that code, while it has not expired; none otherwise. */
    fun coupons(code: String) = listOfNotNull(coupon(code)?.let {
        mapOf("code" to it["code"].asString, "amount" to it["amount"].asString, "discount_type" to it["discount_type"].asString,
            "minimum_amount" to it["minimum_amount"].text(), "free_shipping" to it["free_shipping"].asBoolean)
    })

    /** Flat rate always; free shipping with a free-shipping coupon or once the cart reaches the method's minimum. */
    fun shippingMethods(body: JsonObject): List<Map<String, String>> {
        val subtotal = body.getAsJsonArray("lineItems")?.sumOf { l ->
            price(product(l.asJsonObject["product_id"].asString.toInt())) * l.asJsonObject["quantity"].asInt
        } ?: 0.0
        val freeCoupon = body.getAsJsonArray("coupons")?.any { c -> coupon(c.asJsonObject["code"].text())?.get("free_shipping")?.asBoolean == true } == true
        // Free shipping is offered on either a free-shipping coupon or the minimum amount.
        // WooCommerce's free-shipping method has a per-method setting for which of these it
        // requires; this stub reads no such setting.
        return list("shipping_methods").filter { m ->
            m["method_id"].asString != "free_shipping" || freeCoupon || subtotal >= m["min_amount"].asString.toDouble()
        }.map { mapOf("id" to it["id"].asString, "method_id" to it["method_id"].asString, "title" to it["title"].asString, "cost" to it["cost"].asString, "tax" to it["tax"].text().ifEmpty { "0.00" }) }
    }

    /**
     * Places an order: every line is priced from the catalogue and checked against stock; coupons
     * apply their rules (percent or fixed, minimum spend, expiry, free shipping); redeemed points
     * come off the total and the user's balance; stock goes down and the user earns points.
     */
    fun createOrder(body: JsonObject, user: JsonObject?): Map<String, Any?> {
        val lines = body.getAsJsonArray("line_items").map { it.asJsonObject }
        if (lines.isEmpty()) throw Refusal(400, "woocommerce_rest_cart_empty", "The cart is empty")
        val priced = lines.map { l ->
            val id = l["variation_id"].text().takeIf { it.isNotEmpty() && it != "0" } ?: l["product_id"].asString
            val p = product(id.toInt())
            val qty = l["quantity"].asInt
            if (p["stock_status"].text() != "instock" || (p["manage_stock"]?.asBoolean == true && p["stock_quantity"].asInt < qty)) {
                throw Refusal(400, "woocommerce_rest_out_of_stock", "Not enough stock of ${p["name"].asString}")
            }
            Triple(p, qty, price(p) * qty)
        }
        val subtotal = priced.sumOf { it.third }
        var discount = 0.0
        var freeShipping = false
        body.getAsJsonArray("coupon_lines")?.forEach { c ->
            val code = (if (c.isJsonObject) c.asJsonObject["code"] else c).text()
            val coupon = coupon(code) ?: throw Refusal(400, "woocommerce_rest_invalid_coupon", "Coupon \"$code\" does not exist or has expired")
            if (subtotal < (coupon["minimum_amount"].text().toDoubleOrNull() ?: 0.0)) {
                throw Refusal(400, "woocommerce_rest_invalid_coupon", "The minimum spend for coupon \"$code\" is ${coupon["minimum_amount"].asString}")
            }
            val amount = coupon["amount"].asString.toDouble()
            // Every type except percent takes its amount off once per order. A WooCommerce
            // fixed_product coupon takes its amount off each item, times the quantity.
            discount += if (coupon["discount_type"].asString == "percent") subtotal * amount / 100 else amount
            freeShipping = freeShipping || coupon["free_shipping"].asBoolean
        }
        discount = min(discount, subtotal)
        val redeemed = body.getAsJsonArray("meta_data")?.map { it.asJsonObject }
            ?.firstOrNull { it["key"].text() == "_ams_wc_points_redeemed" }?.get("value").text().toIntOrNull() ?: 0
        if (redeemed > 0) {
            if (user == null || user["points"].asInt < redeemed) throw Refusal(400, "points_unavailable", "Not enough points")
            discount = min(subtotal, discount + redeemed * ratio("wc_points_rewards_redeem_points_ratio"))
        }
        val method = body.getAsJsonArray("shipping_lines")?.firstOrNull()?.asJsonObject?.get("method_id").text()
        val shipping = if (freeShipping) 0.0 else list("shipping_methods").firstOrNull { it["method_id"].asString == method }?.get("cost")?.asString?.toDouble() ?: 0.0
        val total = subtotal - discount + shipping
        priced.forEach { (p, qty, _) -> if (p["manage_stock"]?.asBoolean == true) p.addProperty("stock_quantity", p["stock_quantity"].asInt - qty) }
        user?.addProperty("points", user["points"].asInt - redeemed + floor(total * ratio("wc_points_rewards_earn_points_ratio")).toInt())
        val payment = body["payment_method"].text()
        val order = JsonObject().apply {
            addProperty("id", 1000 + data.getAsJsonArray("orders").size() + 1)
            addProperty("customer_id", user?.get("id")?.asInt ?: 0)
            addProperty("status", body["status"].text().ifEmpty { if (payment in listOf("cod", "bacs", "cheque")) "on-hold" else "pending" })
            addProperty("date_created", LocalDateTime.now().withNano(0).toString())
            addProperty("currency_symbol", data.getAsJsonObject("default_data")["currency_symbol"].asString)
            addProperty("total", "%.2f".format(Locale.ROOT, total))
            addProperty("payment_method", payment)
            body["billing"]?.let { add("billing", it) }
            body["shipping"]?.let { add("shipping", it) }
            addProperty("order_checkout_payment_url", "https://${data.getAsJsonObject("site")["host"].asString}/checkout/order-pay/${get("id").asInt}")
            add("line_items", JsonArray().apply { priced.forEach { (p, qty, sum) -> add(JsonObject().apply {
                addProperty("product_id", p["id"].asString); addProperty("name", p["name"].asString)
                addProperty("quantity", qty); addProperty("total", "%.2f".format(Locale.ROOT, sum)) }) } })
        }
        data.getAsJsonArray("orders").add(order)
        return order.entrySet().associate { it.key to it.value }
    }

    fun orders(user: JsonObject, q: Map<String, String>) =
        list("orders").filter { it["customer_id"].asInt == user["id"].asInt }.sortedByDescending { it["id"].asInt }.paged(q)

    fun order(id: String) = list("orders").firstOrNull { it["id"].asString == id }
        ?: throw Refusal(404, "woocommerce_rest_shop_order_invalid_id", "Invalid ID.")
}
