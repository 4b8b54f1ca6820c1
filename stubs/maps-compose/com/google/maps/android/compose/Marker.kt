// Stand-in for Maps Compose (see GoogleMap.kt): only the members the app calls. With no map there
// is nothing to place a marker on.
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MarkerState(val position: LatLng = LatLng(0.0, 0.0))

@Composable
fun Marker(
    state: MarkerState = MarkerState(),
    title: String? = null,
    snippet: String? = null,
    icon: BitmapDescriptor? = null,
    onClick: (Marker) -> Boolean = { false }
) {
}
