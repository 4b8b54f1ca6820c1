package app.model

/**
 * One store of the multisite picker, filled from a connected store; the list card reads its country
 * line as title, app name as subtitle, site URL as address and flag or icon as image, each shown
 * when its flag is 1.
 */
class StoreItem {
    var clientId: String? = null
    var clientSecret: String? = null
    var countryCode: String? = null
    var title: String? = null
    var appName: String? = null
    var appId: String? = null
    var domain: String? = null
    var flagImage: String? = null
    /**
     * The Int? flags are on only when 1; null counts as off with isEnabled.
     */
    var isParent: Int? = null
    var appIconCheck: Int? = null
    var appNameCheck: Int? = null
    var showCountryNameCheck: Int? = null
    var showCountryName: Int? = null
    var showSiteUrl: Int? = null
    var isSelected: Boolean = false
    var distance: Double = 0.0

    /**
     * These read the stored fields under the names the list card uses.
     */
    val id: String? get() = appId
    val imageUrl: String? get() = flagImage
    val subtitle: String? get() = appName
    val address: String? get() = domain
    /**
     * showTitle and titleType both read showCountryName; the subtitle and address pairs likewise
     * share one flag each.
     */
    val showTitle: Int? get() = showCountryName
    val showSubtitle: Int? get() = appNameCheck
    val showAddress: Int? get() = showSiteUrl
    val titleType: Int? get() = showCountryName
    val subtitleType: Int? get() = appNameCheck
    val addressType: Int? get() = showSiteUrl
}
