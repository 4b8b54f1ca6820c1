/*
 * Turns model values into JSON text and back with Gson, building a new Gson for every call so the
 * converters share no state. Writers pair with readers by type (contentToString or fromContent
 * with stringToContent or toContent, fromHashMap with toHashMap, listToString with stringToList),
 * and a value written by one is read back by its partner.
 */
package com.obvomex.wordpress.utililty

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvomex.wordpress.network.models.asyncDashboard.Style
import com.obvomex.wordpress.network.models.asyncDashboard.Value
import com.obvomex.wordpress.network.models.blogCategories.BlogCategoriesItem
import com.obvomex.wordpress.network.models.commonModel.Content
import com.obvomex.wordpress.network.models.commonModel.Excerpt
import com.obvomex.wordpress.network.models.commonModel.Title
import com.obvomex.wordpress.network.models.customMenu.CustomMenuItem
import com.obvomex.wordpress.network.models.postDetailResponse.Embedded
import com.obvomex.wordpress.network.models.productCategory.Children

/**
 * Gson JSON converters for the model-typed columns of the Room entities; the DAOs call the menu
 * converters on an instance and the others statically.
 */
class CommonTypeConverter {
    /**
     * A null list is written as the text "null", which stringToList reads back as null.
     */
    fun listToString(list: List<CustomMenuItem>?): String = Gson().toJson(list)

    /**
     * The anonymous TypeToken subclass keeps the element type past erasure; with a raw List, Gson
     * would fill the list with maps instead of CustomMenuItem objects. Malformed text makes Gson
     * throw rather than return null.
     */
    fun stringToList(value: String?): List<CustomMenuItem>? =
        Gson().fromJson(value, object : TypeToken<List<CustomMenuItem>>() {}.type)

    companion object {
        @JvmStatic
        fun titleToString(title: Title?): String = Gson().toJson(title)

        @JvmStatic
        fun contentToString(content: Content?): String = Gson().toJson(content)

        @JvmStatic
        fun excerptToString(excerpt: Excerpt?): String = Gson().toJson(excerpt)

        @JvmStatic
        fun embeddedToString(embedded: Embedded?): String = Gson().toJson(embedded)

        // Unlike the writers above, a null map gives null rather than the text "null".
        @JvmStatic
        fun taxonomyMapToString(map: HashMap<String, Any>?): String? = map?.let { Gson().toJson(it) }

        @JvmStatic
        fun STRING_TO_CHILDREN(value: String?): List<Children>? =
            Gson().fromJson(value, object : TypeToken<List<Children>>() {}.type)

        @JvmStatic
        fun STRING_TO_BLOG_CATEGORIES(value: String?): List<BlogCategoriesItem>? =
            Gson().fromJson(value, object : TypeToken<List<BlogCategoriesItem>>() {}.type)

        @JvmStatic
        fun stringToContent(value: String?): Content? = Gson().fromJson(value, Content::class.java)

        @JvmStatic
        fun styleFromJson(value: String?): Style? = Gson().fromJson(value, Style::class.java)

        @JvmStatic
        fun valuesFromJson(value: String?): List<Value>? =
            Gson().fromJson(value, object : TypeToken<List<Value>>() {}.type)

        @JvmStatic
        fun fromContent(content: Content?): String = Gson().toJson(content)

        @JvmStatic
        fun fromExcerpt(excerpt: Excerpt?): String = Gson().toJson(excerpt)

        @JvmStatic
        fun fromEmbedded(embedded: Embedded?): String = Gson().toJson(embedded)

        @JvmStatic
        fun fromHashMap(map: HashMap<String, Any>?): String? = map?.let { Gson().toJson(it) }

        @JvmStatic
        fun toContent(value: String?): Content? = Gson().fromJson(value, Content::class.java)

        @JvmStatic
        fun toExcerpt(value: String?): Excerpt? = Gson().fromJson(value, Excerpt::class.java)

        @JvmStatic
        fun toEmbedded(value: String?): Embedded? = Gson().fromJson(value, Embedded::class.java)

        // Gson reads untyped map values as its own types, so a number stored as 5 comes back as
        // the Double 5.0 and nested objects come back as maps.
        @JvmStatic
        fun toHashMap(value: String?): HashMap<String, Any>? =
            Gson().fromJson(value, object : TypeToken<HashMap<String, Any>>() {}.type)
    }
}
