/*
 * Models the link section of a page record for Gson, where each relation maps to a list of link
 * objects.
 */
package com.obvomex.wordpress.network.models.pagesData

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps JSON keys containing a hyphen or colon, which are not valid Kotlin property
 * names.
 */
data class Links(
    val about: List<About>,
    val author: List<Author>,
    val collection: List<Collection>,
    val curies: List<Cury>,
    @SerializedName("predecessor-version")
    val predecessorVersion: List<PredecessorVersion>,
    val replies: List<Reply>,
    val self: List<Self>,
    @SerializedName("version-history")
    val versionHistory: List<VersionHistory>,
    @SerializedName("wp:attachment")
    val wpAttachment: List<WpAttachment>
)
