// Stand-in for Maps Compose (com.google.maps.android:maps-compose), which the package registries here
// don't serve: only the members the app calls. It draws no map, so the markers given as its content
// are never placed.
package com.google.maps.android.compose

import androidx.compose.runtime.Composable

@Composable
fun GoogleMap(
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    content: @Composable () -> Unit = {}
) {
}
