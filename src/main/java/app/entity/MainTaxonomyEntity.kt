package app.entity

/**
 * Holds every field as a non-null String, so a missing value has no null to stand in for it.
 */
data class MainTaxonomyEntity(
    val id: String,
    val slug: String,
    val name: String,
    val taxonomy: String,
    val link: String,
    val rest_base: String
)
