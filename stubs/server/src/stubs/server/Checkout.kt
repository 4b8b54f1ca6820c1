package stubs.server

import com.google.gson.JsonObject

/** The checkout's own settings over the data file: the payment methods offered and the checkout form's fields. */
class Checkout(private val data: JsonObject) {
    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

    /** The enabled payment methods, as the shop offers them at checkout. */
    fun paymentMethods() = list("payment_methods").filter { it["enabled"].asBoolean }
        .map { mapOf("id" to it["id"].asString, "method_title" to it["method_title"].asString) }

    /** Each section's enabled fields in priority order. */
    fun fields(): Map<String, List<JsonObject>> = data.getAsJsonObject("checkout_fields").entrySet().associate { (section, fields) ->
        section to fields.asJsonArray.map { it.asJsonObject }.filter { it["enabled"].asBoolean }.sortedBy { it["priority"].asInt }
    }
}
