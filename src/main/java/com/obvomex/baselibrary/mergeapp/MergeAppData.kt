package com.obvomex.baselibrary.mergeapp

import com.google.android.gms.maps.model.LatLng

/**
 * How the multisite picker shows its stores: title bar, image side, and whether the map of store
 * locations (with distances) is shown next to the list.
 */
class MergeAppData {
    var toolbarTitle: String? = null
    var toolbarStyle: Int = 0
    var imagePosition: Int? = null
    var showLocations: Boolean = false
    var showDistance: Boolean = false
    var mergeAppItems: ArrayList<MergeAppItem>? = ArrayList()

    /**
     * Read-only aliases: expanded and locationEnabled follow showLocations, and locations returns
     * mergeAppItems itself.
     */
    val expanded: Boolean get() = showLocations
    val locationEnabled: Boolean get() = showLocations
    val locations: ArrayList<MergeAppItem>? get() = mergeAppItems

    /** One store location on the map: its marker place, texts, image and marker colours. */
    class MergeAppItem(
        val isParent: Int?,
        val latitude: Double,
        val longitude: Double,
        val title: String?,
        val address: String?,
        val id: String?,
        val image: String?,
        val selectedMarkerColor: String?,
        val markerColor: String?,
        val isBlackIcon: Int
    ) {
        /**
         * Built from a map position with no parent flag, image or marker colours, and isBlackIcon
         * 0.
         */
        constructor(position: LatLng, title: String?, id: String?, address: String?) :
            this(null, position.latitude, position.longitude, title, address, id, null, null, null, 0)

        /**
         * A new LatLng on every read, so compare positions by value.
         */
        val position: LatLng get() = LatLng(latitude, longitude)
    }
}
