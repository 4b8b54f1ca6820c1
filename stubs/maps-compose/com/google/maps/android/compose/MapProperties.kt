// Stand-in for Maps Compose (see GoogleMap.kt): only the members the app calls.
package com.google.maps.android.compose

import com.google.android.gms.maps.model.MapStyleOptions

class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val mapStyleOptions: MapStyleOptions? = null
)
