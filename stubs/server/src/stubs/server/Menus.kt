package stubs.server

import com.google.gson.JsonObject

/**
 * The site's navigation menus by location (/wp-json/wp/v2/menus/<location>), as WordPress builds
 * them: top-level items in menu order, each with its children nested under it; an item without a
 * title takes the name of the product or category it points to, and its link.
 */
class Menus(private val data: JsonObject) {
    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

    fun menu(location: String): List<Map<String, Any>> {
        val items = data.getAsJsonObject("menus").getAsJsonArray(location)?.map { it.asJsonObject }
            ?: throw Refusal(404, "rest_menu_invalid_location", "No menu is assigned to the location $location")
        val host = data.getAsJsonObject("site")["host"].asString
        fun node(item: JsonObject): Map<String, Any> {
            val objectId = item["object_id"]?.asString.orEmpty()
            // Category links carry the id here; WordPress links a term by its slug.
            val target = when (item["object"].asString) {
                "product" -> list("products").firstOrNull { it["id"].asString == objectId }?.let { it["name"].asString to "https://$host/product/${it["slug"].asString}/" }
                "product_cat" -> list("categories").firstOrNull { it["id"].asString == objectId }?.let { it["name"].asString to "https://$host/?product_cat=$objectId" }
                else -> null
            }
            return mapOf("ID" to item["ID"].asInt, "title" to item["title"].asString.ifEmpty { target?.first.orEmpty() },
                "type" to item["type"].asString, "object" to item["object"].asString, "object_id" to objectId,
                "post_type" to "nav_menu_item", "url" to (target?.second ?: item["url"]?.asString.orEmpty()),
                "children" to items.filter { it["parent"].asInt == item["ID"].asInt }.sortedBy { it["menu_order"].asInt }.map { node(it) })
        }
        return items.filter { it["parent"].asInt == 0 }.sortedBy { it["menu_order"].asInt }.map { node(it) }
    }
}
