/*
 * Holds one taxonomy's id, names, link and restBase as immutable strings.
 */
package app.entity

data class MainTaxonomyEntity(
    @JvmField val id: String,
    @JvmField val slug: String,
    @JvmField val name: String,
    @JvmField val taxonomy: String,
    @JvmField val link: String,
    @JvmField val restBase: String
)
