package stubs.server

import com.google.gson.JsonObject

/** The site's posts, pages and blog categories in the WordPress REST shapes, filtered and paged. */
class Content(private val data: JsonObject) {
    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }
    private fun rendered(text: String) = mapOf("rendered" to text, "protected" to false)


    private fun included(q: Map<String, String>): Set<String>? =
        (q["include[]"] ?: q["include"])?.takeIf { it.isNotEmpty() }?.split(',')?.toSet()

    private fun post(p: JsonObject, type: String): Map<String, Any?> {
        val categories = p.getAsJsonArray("categories").map { it.asInt }
        val author = list("authors").first { it["id"].asInt == p["author"].asInt }
        return mapOf("id" to p["id"].asInt, "type" to type, "status" to "publish", "slug" to p["slug"].asString,
            "link" to "https://${data.getAsJsonObject("site")["host"].asString}/${p["slug"].asString}/",
            "date" to p["date"].asString, "modified" to p["date"].asString, "author" to author["id"].asInt,
            "sticky" to p["sticky"].asBoolean, "format" to "standard", "categories" to categories,
            "featured_image_src" to p["featured_image_src"].asString, "source_url" to p["featured_image_src"].asString,
            "title" to mapOf("rendered" to p["title"].asString), "content" to rendered(p["content"].asString),
            "excerpt" to rendered(p["excerpt"].asString),
            "_embedded" to mapOf("author" to listOf(mapOf("name" to author["name"].asString)),
                "wp:term" to listOf(terms("blog_categories", categories, "category"), terms("post_tags", tags(p), "post_tag"))))
    }

    /** A post's tag ids; custom post types have none. */
    private fun tags(p: JsonObject) = p.getAsJsonArray("tags")?.map { it.asInt }.orEmpty()

    private fun terms(name: String, ids: List<Int>, taxonomy: String) = list(name).filter { it["id"].asInt in ids }
        .map { mapOf("id" to it["id"].asInt, "name" to it["name"].asString, "taxonomy" to taxonomy) }

    /**
     * Newest first; by search text, category (or its children), tag, author, stickiness or ids. A
     * custom post type's items are in `custom_posts`, under its rest base.
     */
    fun posts(q: Map<String, String>, customType: String? = null): List<Map<String, Any?>> {
        val all = if (customType == null) list("posts") else data.getAsJsonObject("custom_posts").getAsJsonArray(customType).map { it.asJsonObject }
        var found = all.sortedByDescending { it["date"].asString }
        // Only the title and content are searched. WordPress search also looks in the excerpt.
        q["search"]?.takeIf { it.isNotEmpty() }?.let { s -> found = found.filter { it["title"].asString.contains(s, true) || it["content"].asString.contains(s, true) } }
        q["categories"]?.takeIf { it.isNotEmpty() }?.let { c ->
            val ids = c.split(',').map { it.toInt() }
            found = found.filter { p -> p.getAsJsonArray("categories").any { it.asInt in ids } }
        }
        q["tags"]?.takeIf { it.isNotEmpty() }?.let { t ->
            val ids = t.split(',').map { it.toInt() }
            found = found.filter { p -> tags(p).any { it in ids } }
        }
        // The author is matched as one exact string, so a comma-separated list matches nothing.
        // WordPress accepts several author ids here.
        q["author"]?.takeIf { it.isNotEmpty() }?.let { a -> found = found.filter { it["author"].asString == a } }
        q["sticky"]?.takeIf { it.isNotEmpty() }?.let { s -> found = found.filter { it["sticky"].asBoolean == (s == "true") } }
        included(q)?.let { ids -> found = found.filter { it["id"].asString in ids } }
        // No orderby or order parameter is read, so posts are always newest first. WordPress
        // honours both parameters.
        return found.paged(q).map { post(it, customType ?: "post") }
    }

    private fun page(p: JsonObject) = mapOf("id" to p["id"].asInt, "type" to "page", "status" to "publish",
        "slug" to p["slug"].asString, "parent" to p["parent"].asInt, "title" to mapOf("rendered" to p["title"].asString),
        "content" to rendered(p["content"].asString),
        "link" to "https://${data.getAsJsonObject("site")["host"].asString}/${p["slug"].asString}/")

    fun pages(q: Map<String, String>): List<Map<String, Any?>> {
        // Pages stay in the data file's order, and the search reads only titles. WordPress sorts
        // pages newest first by default and also searches their content.
        var found = list("pages")
        q["search"]?.takeIf { it.isNotEmpty() }?.let { s -> found = found.filter { it["title"].asString.contains(s, true) } }
        included(q)?.let { ids -> found = found.filter { it["id"].asString in ids } }
        return found.paged(q).map { page(it) }
    }

    /** The category tree, each with the number of posts in it. */
    fun blogCategories(): List<Map<String, Any>> {
        val all = list("blog_categories")
        fun node(c: JsonObject): Map<String, Any> = mapOf("term_id" to c["id"].asInt, "name" to c["name"].asString,
            "slug" to c["slug"].asString, "parent" to c["parent"].asInt, "taxonomy" to "category",
            "count" to list("posts").count { p -> p.getAsJsonArray("categories").any { it.asInt == c["id"].asInt } },
            "children" to all.filter { it["parent"].asInt == c["id"].asInt }.map { node(it) })
        return all.filter { it["parent"].asInt == 0 }.map { node(it) }
    }

    /**
     * The site's REST collections by rest base, as the custom-posts endpoint hands them on:
     * /posts, /pages, /categories (the terms) and each custom post type, filtered like their own
     * endpoints; /<base>/<id> is one item.
     */
    fun collection(rest: List<String>, q: Map<String, String>): Any {
        val id = rest.getOrNull(1)
        val all = q + ("per_page" to (if (id != null) "1000" else q["per_page"] ?: "10"))
        val items: List<Map<String, Any?>> = when (rest.firstOrNull()) {
            "posts", null -> posts(all)
            "pages" -> pages(all)
            "categories" -> list("blog_categories").map { c ->
                mapOf("id" to c["id"].asInt, "term_id" to c["id"].asInt, "name" to c["name"].asString, "slug" to c["slug"].asString,
                    "parent" to c["parent"].asInt, "taxonomy" to "category",
                    "count" to list("posts").count { p -> p.getAsJsonArray("categories").any { it.asInt == c["id"].asInt } })
            }
            in data.getAsJsonObject("custom_posts").keySet() -> posts(all, rest.first())
            else -> throw Refusal(404, "rest_no_route", "No route was found matching the URL and request method")
        }
        if (id == null) return items
        return items.firstOrNull { it["id"].toString() == id } ?: throw Refusal(404, "rest_post_invalid_id", "Invalid post ID.")
    }
}
