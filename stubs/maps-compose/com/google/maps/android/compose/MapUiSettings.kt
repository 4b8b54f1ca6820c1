// Stand-in for Maps Compose (see GoogleMap.kt): only the members the app calls.
package com.google.maps.android.compose

class MapUiSettings(
    val myLocationButtonEnabled: Boolean = true
)
