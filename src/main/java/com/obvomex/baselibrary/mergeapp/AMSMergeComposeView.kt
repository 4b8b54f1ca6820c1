/*
 * Shows a list of store items inside a ComposeView and, when the merge data is expanded, a Google
 * map of the data's locations below the list. showMergeItems stores the items and data in fields
 * and sets the composable content. Both the list and the map read those fields while they compose.
 * The list can sort items by their distance from the device's last known location. That distance
 * is measured in miles or kilometres, depending on the system locale's country. Location
 * permission is requested from the map, and composables poll for the grant every second. When the
 * grant appears, the list and map read the last known location, and a card click sets selectedItem
 * and notifies mergeAppListener.
 */
package com.obvomex.baselibrary.mergeapp

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil.compose.rememberAsyncImagePainter
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.obvomex.baselibrary.mergeapp.MergeAppData
import com.obvomex.baselibrary.mergeapp.MergeAppListener
import com.obvomex.baselibrary.mergeapp.MergeAppView
import app.model.StoreItem
import app.theme.AxiformaFonts
import app.theme.ThemeColors
import app.theme.ThemeMode
import java.util.ArrayList
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A RelativeLayout that inflates a shared layout and renders its content through the ComposeView
 * found in it. It is driven through the MergeAppView interface: first a listener is set, then
 * showMergeItems supplies the data.
 */
class AMSMergeComposeView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs),
    MergeAppView {

    /**
     * Set by setMergeAppListener. It is told about a store only when its card is clicked. If it is
     * null, clicks still update selectedItem but notify nobody.
     */
    internal var mergeAppListener: MergeAppListener? = null
    /**
     * Assigned in init from the inflated layout. If the layout has no cv_main view it stays null,
     * and showMergeItems then renders nothing.
     */
    private var composeView: ComposeView? = null
    /**
     * The items given to the last showMergeItems call. MergeListScreenWithDistance reads this
     * field, not a parameter, so each new call replaces what every later composition shows.
     */
    private var mergeItems: List<StoreItem>? = null
    /**
     * The store whose card was clicked most recently. It is set just before the listener is
     * called.
     */
    var selectedItem: StoreItem? = null

    /**
     * The theme is read once, when the view is built. Switching ThemeColors.theme later does not
     * change this colour or the text styles below.
     */
    val backgroundColor =
        if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.black else ThemeColors.white

    /**
     * Used for card titles: white in dark mode, otherwise gray26, at 14 sp medium weight.
     */
    val titleStyle = TextStyle(
        color = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray26,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AxiformaFonts.primaryFontFamily
    )

    /**
     * Shared by the subtitle and address lines of each card.
     */
    val addressStyle = TextStyle(
        color = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.lightGray else ThemeColors.gray111,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AxiformaFonts.primaryFontFamily
    )

    /**
     * Used for the distance label on the right of a card.
     */
    val distanceStyle = TextStyle(
        color = if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.lightGray else ThemeColors.gray111,
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AxiformaFonts.primaryFontFamily
    )
    /**
     * The current display options and map locations. It starts empty and is replaced by each
     * showMergeItems call. Whether it is expanded decides list height, permission checks and
     * whether distances are shown.
     */
    var mergeData: MergeAppData = MergeAppData()

    /**
     * Stores the arguments before setting content, because the composables read mergeItems and
     * mergeData from the fields. When mergeAppData is expanded, the list fills half the height and
     * the map takes the column below it. Otherwise only the list is shown. The map gets an empty
     * name and a marker-click handler that does nothing.
     */
    fun showMergeItems(mergeItem: List<StoreItem>, mergeAppData: MergeAppData) {
        mergeItems = mergeItem
        mergeData = mergeAppData

        composeView?.setContent {
            if (mergeAppData.expanded) {
                Column(modifier = Modifier.fillMaxSize()) {
                    MergeListScreenWithDistance()
                    MapScreen(mergeAppData, "", {})
                }
            } else {
                MergeListScreenWithDistance()
            }
        }
    }

    /**
     * Read only by MapScreen, to place the track-location button. It is separate from
     * mergeData.expanded.
     */
    var expanded = true

    /**
     * Takes the country from the first locale of the system Resources configuration rather than
     * from the app's default locale. For example, a device set to en-GB yields "GB".
     */
    private val countryName: String
        get() {
            // This value is read but not used for the result.
            val countryLocal1 = Locale.getDefault().country

            val resources = Resources.getSystem()
            val configuration = resources.configuration
            val locale = configuration.locales[0]
            val countryLocal = locale.country
            return countryLocal
        }

    /**
     * Returns "mi" when the country code is US, GB, LR or MM, ignoring case, and "km" otherwise.
     * The same string picks the earth radius in calculateDistance and labels the distance text.
     */
    private val currentLocale: String
        get() {
            val country = countryName
            return if (country.equals("us", true) || country.equals(
                    "gb",
                    true
                ) || country.equals("lr", true) || country.equals("mm", true)
            ) "mi" else "km"
        }

    /**
     * Exposes the same "mi" or "km" string that is used for the calculation.
     */
    val distanceUnit: String get() = currentLocale

    /**
     * Returns a tinted copy and leaves the input untouched. The bitmap is copied to a mutable
     * ARGB_8888 bitmap and drawn onto itself through a SRC_IN colour filter. Pixels then take
     * tintColor while keeping their alpha, so the marker's shape is kept and its colour replaced.
     */
    private fun tintBitmap(bitmap: Bitmap, tintColor: Color): Bitmap {
        // copy with isMutable true is needed because a Canvas can only draw into a mutable bitmap.
        val mutableBitmap = bitmap.let { Bitmap.createBitmap(it) }.copy(Bitmap.Config.ARGB_8888, true)
        val paint = android.graphics.Paint()

        val colorFilter =
            android.graphics.PorterDuffColorFilter(tintColor.toArgb(), android.graphics.PorterDuff.Mode.SRC_IN)
        paint.colorFilter = colorFilter

        val canvas = android.graphics.Canvas(mutableBitmap)
        canvas.drawBitmap(mutableBitmap, 0f, 0f, paint)

        return mutableBitmap
    }

    /**
     * Renders text into a bitmap just big enough for one line. The width is the measured text plus
     * 60 px, left for padding on the right. The height is ascent plus descent plus 0.5, truncated.
     * For example, text measuring 100 px gives a bitmap 160 px wide. text must not be null.
     */
    private fun createTextBitmap(text: String?, textColor: Color): Bitmap {
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        paint.textSize = 40f // Set the text size as needed
        paint.color = textColor.toArgb() // Set the text color
        paint.textAlign = Paint.Align.LEFT

        // Measure text width and height
        val textWidth = paint.measureText(text)
        // ascent is negative above the baseline, so negating it and adding descent gives the full
        // line height.
        val textHeight = -paint.ascent() + paint.descent()

        val imageWidth: Float = textWidth + 60
        val imageHeight: Float = textHeight + 0.5F
        val textBitmap = Bitmap.createBitmap(imageWidth.toInt(), imageHeight.toInt(), Bitmap.Config.ARGB_8888)

        val canvas = Canvas(textBitmap)

        // Drawing at y = -ascent puts the top of the tallest glyph at the top edge of the bitmap.
        val yPos: Float = -paint.ascent()
        canvas.drawText(text!!, 0f, yPos, paint)
        return textBitmap
    }

    /**
     * Draws the map with one marker per location in appData, the device's own location when
     * permission is granted, and a button that moves the camera back to the last known position.
     * The marker image is tinted with the first location's marker colour. The camera starts at
     * fixed coordinates at zoom 10 and moves to the last known location once one arrives. dummy
     * only seeds mapName, and onMarkerClick receives the clicked location's id.
     */
    @Composable
    private fun MapScreen(appData: MergeAppData, dummy: String, onMarkerClick: (String?) -> Unit) {

        // Keyed on context, so the drawable is converted to a bitmap once per context, not on
        // every recomposition. getDrawable must find ic_map_marker, or the !! throws.
        val bitmap = remember(context) {
            val drawable = context.getDrawable(R.drawable.ic_map_marker)!!
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight

            if (drawable is BitmapDrawable) {
                if (drawable.bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                } else {
                    // A BitmapDrawable whose bitmap differs from its intrinsic size is scaled to
                    // that size, so the marker always uses the drawable's intrinsic dimensions.
                    if (width != drawable.bitmap.width || height != drawable.bitmap.height) {
                        Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                    } else {
                        drawable.bitmap
                    }
                }
            } else {
                // For any other drawable (for example a vector), a bitmap of intrinsic size is
                // drawn. The old bounds are restored afterwards, so the drawable is left as it was
                // found.
                val bounds = drawable.bounds
                val oldLeft = bounds.left
                val oldTop = bounds.top
                val oldRight = bounds.right
                val oldBottom = bounds.bottom
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, width, height)
                drawable.draw(Canvas(bitmap))
                drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
                bitmap
            }
        }

        var latitude = remember { mutableStateOf(0.0) }
        var longitude = remember { mutableStateOf(0.0) }
        var isMarkerSelected = remember { mutableStateOf(false) }
        var mapName = remember { mutableStateOf(dummy) }
        var mapEnabled = remember { mutableStateOf(true) }
        var selectedLatLng = remember { mutableStateOf(Pair(LatLng(0.0, 0.0), false)) }
        var isLocationGranted = remember { mutableStateOf(false) }
        val localContext = LocalContext.current
        // Holds the tinted marker. It stays null until the tint succeeds, and markers use the
        // untinted bitmap meanwhile.
        var markerBitmap = remember { mutableStateOf<Bitmap?>(null) }

        // Only the first location's markerColor is used, and the same icon goes on every marker.
        // Empty or null locations leave the marker untinted.
        var markerColor: String? = null
        appData.locations?.let {
            if (it.size > 0) {
                markerColor = it[0].markerColor
            }
        }

        if (markerColor != null) {
            // Re-tints only when the colour string changes. parseColor accepts strings such as
            // "#FF0000". Any parse error sets the marker back to null instead of crashing.
            LaunchedEffect(markerColor) {
                val color = markerColor ?: return@LaunchedEffect
                markerBitmap.value = try {
                    tintBitmap(bitmap, Color(android.graphics.Color.parseColor(color)))
                } catch (e: Exception) {
                    null
                }
            }
        }

        // The permission dialog is only requested when the map is shown expanded. The callbacks
        // only set isLocationGranted, and the direct check just below overwrites it on each
        // composition.
        if (appData.expanded) {
            RequestLocationPermission(
                onPermissionGranted = { isLocationGranted.value = true },
                onPermissionDenied = { isLocationGranted.value = false },
                onPermissionsRevoked = {}
            )
        }

        // The current grant is re-checked on every composition. This is what lets a grant found by
        // the polling handler, or made in the dialog, switch the map to location mode.
        isLocationGranted.value = ContextCompat.checkSelfPermission(
            localContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Default camera target used until a last known location arrives.
        var myLatLng = LatLng(1.35, 103.87)
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(myLatLng, 10f)
        }

        if (isLocationGranted.value) {
            // Keyed on Unit, so the last location is requested once while this branch stays in the
            // composition. A failed task or a null result leaves the camera on the default target
            // and latitude and longitude at 0.0.
            LaunchedEffect(Unit) {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(localContext)
            val lastLocation = fusedLocationProviderClient.lastLocation
            lastLocation
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        task.result?.let { location ->
                            latitude.value = location.latitude
                            longitude.value = location.longitude
                            myLatLng = LatLng(location.latitude, location.longitude)
                            // Setting position on the remembered CameraPositionState moves the map
                            // camera directly.
                            cameraPositionState.position = CameraPosition.fromLatLngZoom(myLatLng, 10f)
                        }
                    }
                }
            }
        } else {
            // Poll until the location permission has been granted
            val handler = Handler(Looper.getMainLooper())
            // The runnable checks the permission at once and then every 1000 ms, and stops
            // reposting once it is granted. Setting the state value triggers recomposition, which
            // then takes the granted branch above.
            handler.post(object : Runnable {
                override fun run() {
                    isLocationGranted.value = ContextCompat.checkSelfPermission(
                        localContext,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    if (!isLocationGranted.value) {
                        handler.postDelayed(this, 1000)
                    }
                }
            })
        }

        // Rebuilt on every composition from appData.locations. Each entry carries position, title,
        // id and address, so an empty or null locations list means no markers.
        var mergeList: ArrayList<MergeAppData.MergeAppItem> = ArrayList()
        appData.locations?.forEach {
            mergeList.add(
                MergeAppData.MergeAppItem(
                    LatLng(it.latitude, it.longitude), it.title, it.id, it.address
                )
            )
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // The style comes from the raw map_style resource and is loaded on each composition.
            val mapStyleOptions =
                MapStyleOptions.loadRawResourceStyle(localContext, R.raw.map_style)
            GoogleMap(
                cameraPositionState = cameraPositionState,
                properties = MapProperties(
                    isMyLocationEnabled = isLocationGranted.value,
                    mapStyleOptions = mapStyleOptions
                ),
                uiSettings = MapUiSettings(myLocationButtonEnabled = true)
            ) {
                // Each marker's click marks a marker as selected, which raises the track button,
                // and passes the item's id on. Returning false leaves the map's default click
                // handling in place, such as showing the info window.
                mergeList.forEach { item ->
                    Marker(
                        state = MarkerState(position = item.position),
                        title = item.title,
                        snippet = item.address,
                        icon = BitmapDescriptorFactory.fromBitmap(markerBitmap.value ?: bitmap),
                        onClick = {
                            isMarkerSelected.value = true
                            onMarkerClick(item.id)
                            false
                        }
                    )
                }
            }

            // The button background follows the theme, at 80% opacity.
            val buttonColor =
                if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.black else ThemeColors.white
            // The button is centred on the right when the view's expanded field is true, and
            // bottom-right otherwise. When collapsed and a marker is selected, it moves up by 140
            // dp instead of 40 dp.
            Image(
                painter = painterResource(R.drawable.ic_track_location),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .align(if (expanded) Alignment.CenterEnd else Alignment.BottomEnd)
                    .offset(
                        x = (-20).dp,
                        y = if (isMarkerSelected.value && !expanded) (-140).dp else (-40).dp
                    )
                    .background(buttonColor.copy(alpha = 0.8f), CircleShape)
                    .padding(12.dp)
                    .clickable {
                        // Moves to the last stored coordinates, which stay 0.0, 0.0 if no location
                        // has been received yet.
                        myLatLng = LatLng(latitude.value, longitude.value)
                        cameraPositionState.move(CameraUpdateFactory.newLatLng(myLatLng))
                    }
            )
        }
    }

    /**
     * Shows nothing for an empty list. When mergeData is expanded, the list takes half the
     * available height, leaving the rest of the parent column to the map, and otherwise the full
     * height. There is no bottom padding, so the last card's own bottom margin ends the list.
     */
    @Composable
    fun MergeListScreen(mergeItemList: List<StoreItem>) {

        if (mergeItemList.isNotEmpty()) {
            val color = backgroundColor
            val padding = 20.dp
            LazyColumn(
                modifier = Modifier
                    .background(color)
                    .padding(start = padding, top = padding, end = padding, bottom = 0.dp)
                    .fillMaxHeight(if (mergeData.expanded) 0.5F else 1.0F)
                    .fillMaxWidth()
                    .background(color)
            ) {
                // Each row is a MergeItemCard, and distance labels are computed per card inside
                // it.
                items(mergeItemList.size) { index ->
                    MergeItemCard(mergeItemList[index])
                }
            }
        }
    }

    /**
     * One tappable card for a store: optional image, up to three text lines, and an optional
     * distance on the right. The distance needs mergeData to be expanded with showDistance on,
     * fine location granted, a last known location received, and a location with the same id whose
     * coordinates are both nonzero.
     */
    @SuppressLint("MissingPermission")
    @Composable
    fun MergeItemCard(mergeItem: StoreItem) {
        // Permission is only checked while expanded, so a collapsed list never asks for location.
        var isPermissionGranted = remember { mutableStateOf(false) }
        var latitude = remember { mutableStateOf(0.0) }
        var longitude = remember { mutableStateOf(0.0) }
        var distanceReady = remember { mutableStateOf(false) }

        if (mergeData.expanded) {
            isPermissionGranted.value = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        // While permission holds, the last location is requested on each composition of the card.
        // A successful non-null result sets distanceReady, and that state change recomposes the
        // card to show the distance.
        if (isPermissionGranted.value) {
            val fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(context)
            val lastLocation = fusedLocationProviderClient.lastLocation
            lastLocation.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    task.result?.let { location ->
                        latitude.value = location.latitude
                        longitude.value = location.longitude
                        distanceReady.value = true
                    }
                }
            }
        }

        val padding = 10.dp
        // The outer padding with a 27 dp bottom spaces the cards apart. The background is drawn
        // before the inner padding, so the rounded card encloses its content.
        val cardModifier = Modifier
            .padding(start = padding, top = padding, end = padding, bottom = 27.dp)
            .background(backgroundColor, RoundedCornerShape(padding))
            .padding(start = padding, top = padding, end = padding, bottom = padding)
            .clickable {
                // selectedItem is set before the listener is called, so the listener can read it.
                selectedItem = mergeItem
                mergeAppListener?.onStoreSelected(mergeItem)
            }

        Row(modifier = cardModifier) {
            // Image on the left unless the image position is set to the right (1)
            val leftImageUrl = mergeItem.imageUrl
            // Any imagePosition other than 1, including 0 or an unset value, puts the image on the
            // left.
            if (leftImageUrl != null && mergeData.imagePosition != 1) {
                // The theme placeholder is shown while loading and also when the URL fails to
                // load.
                val errorPainter = painterResource(ThemeColors.placeholderDrawable())
                val placeholderPainter = painterResource(ThemeColors.placeholderDrawable())
                val painter = rememberAsyncImagePainter(
                    model = leftImageUrl,
                    placeholder = placeholderPainter,
                    error = errorPainter
                )
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
                        .size(67.dp)
                        .clip(RoundedCornerShape(17.dp))
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop
                )
            }

            // weight(1) lets the text column take the space left after the images and the distance
            // label.
            Column(
                modifier = Modifier
                    .padding(start = 14.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .weight(1.0F)
                    .align(Alignment.CenterVertically)
            ) {
                // A line is shown only when its flag is exactly 1 and its text is non-empty. Any
                // other flag value hides it.
                if (mergeItem.showTitle == 1) {
                    if (!mergeItem.title.isNullOrEmpty()) {
                        Text(
                            text = mergeItem.title ?: "",
                            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 9.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = titleStyle
                        )
                    }
                }
                if (mergeItem.showSubtitle == 1) {
                    if (!mergeItem.subtitle.isNullOrEmpty()) {
                        Text(
                            text = mergeItem.subtitle ?: "",
                            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 3.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = addressStyle
                        )
                    }
                }
                if (mergeItem.showAddress == 1) {
                    if (!mergeItem.address.isNullOrEmpty()) {
                        Text(
                            text = mergeItem.address ?: "",
                            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = addressStyle
                        )
                    }
                }
            }

            if (mergeData.showDistance && mergeData.expanded) {
                // The distance is looked up by matching id, not by list position, so the card
                // works in the sorted order too. A missing id gives -1 and no label.
                val index = mergeData.locations?.indexOfFirst { it.id == mergeItem.id } ?: -1
                if (index >= 0) {
                    mergeData.locations?.get(index)?.let { location ->
                        if (distanceReady.value && location.latitude != 0.0 && location.longitude != 0.0) {
                            // Arguments are the store's coordinates and then the device's. The
                            // haversine result is symmetric, so the order does not change the
                            // value.
                            val distance = calculateDistance(
                                location.latitude,
                                location.longitude,
                                latitude.value,
                                longitude.value
                            )
                            // The distance is labelled with the mile or kilometre unit.
                            val distanceText = "${roundDistance(distance)} $currentLocale"
                            Text(
                                text = distanceText,
                                modifier = Modifier
                                    .padding(start = padding, top = 0.dp, end = padding, bottom = 0.dp)
                                    .align(Alignment.CenterVertically),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = distanceStyle
                            )
                        }
                    }
                }
            }

            val rightImageUrl = mergeItem.imageUrl
            if (rightImageUrl != null && mergeData.imagePosition == 1) {
                val errorPainter = painterResource(ThemeColors.placeholderDrawable())
                val painter = rememberAsyncImagePainter(
                    model = rightImageUrl,
                    placeholder = painterResource(ThemeColors.placeholderDrawable()),
                    error = errorPainter
                )
                val imagePadding = 20.dp
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = imagePadding, top = 0.dp, end = 6.dp, bottom = 0.dp)
                        .size(67.dp)
                        .background(Color.White, RoundedCornerShape(imagePadding))
                        .clip(RoundedCornerShape(17.dp))
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    /**
     * Great-circle distance by the haversine formula, in miles when currentLocale is "mi" and
     * kilometres otherwise. Worked example in km: points one degree of latitude apart on the same
     * meridian give a ≈ 7.6e-5 and c ≈ 0.01745 rad, so about 111.2 km.
     */
    fun calculateDistance(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Double {
        val earthRadius = if (currentLocale == "mi") 3958.8 else 6371.00 // Radius of the Earth in miles or kilometers
        val latDistance = Math.toRadians(lat2 - lat1)
        val lonDistance = Math.toRadians(lon2 - lon1)

        // a is the squared half-chord between the points. It lies in 0..1, so both square roots
        // below are defined.
        val a = sin(latDistance / 2) * sin(latDistance / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(lonDistance / 2) * sin(lonDistance / 2)

        // atan2 of √a and √(1−a) gives the central angle in radians, which the radius turns into a
        // distance.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        return earthRadius * c
    }

    /**
     * Rounds half up to two decimals. For example, 3.14159 becomes 314.159, then 314, then 3.14.
     */
    fun roundDistance(distance: Double): Double = Math.round(distance * 100) / 100.0

    /**
     * Asks for coarse and fine location through Accompanist and reports the outcome once per
     * permission state object.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun RequestLocationPermission(
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit,
        onPermissionsRevoked: () -> Unit
    ) {
        // remember keeps the same state object across recompositions, so the LaunchedEffect below
        // runs only once.
        val permissionState = rememberMultiplePermissionsState(
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        )

        // launchMultiplePermissionRequest only starts the dialog and does not wait for it. The
        // branch below therefore reflects the status from before the user answers.
        LaunchedEffect(permissionState) {
            // revokedPermissions holds the permissions not granted, so this is true when neither
            // permission is granted. That case calls onPermissionsRevoked ahead of the denied
            // branch.
            val allPermissionsRevoked =
                permissionState.permissions.size == permissionState.revokedPermissions.size
            val permissionsToRequest =
                permissionState.permissions.filter { !it.status.isGranted }
            if (permissionsToRequest.isNotEmpty()) {
                permissionState.launchMultiplePermissionRequest()
            }

            when {
                allPermissionsRevoked -> {
                    onPermissionsRevoked()
                }
                // Granted only when both coarse and fine are held. A single grant falls through to
                // onPermissionDenied.
                permissionState.allPermissionsGranted -> {
                    onPermissionGranted()
                }
                else -> {
                    onPermissionDenied()
                }
            }
        }
    }

    /**
     * Shows the stored items, sorted by distance from the device when mergeData is expanded with
     * showDistance on and fine location is granted. Otherwise they appear in their given order.
     * The device position comes from the last known location, and a new Handler on the main looper
     * is made on each composition for permission polling.
     */
    @SuppressLint("MissingPermission")
    @Composable
    fun MergeListScreenWithDistance() {

        val handler = Handler(Looper.getMainLooper())

        val isPermissionGranted = remember { mutableStateOf(false) }
        val myLatitude = remember { mutableStateOf(0.0) }
        val myLongitude = remember { mutableStateOf(0.0) }
        val distanceCalculationReady = remember { mutableStateOf(false) }
        ArrayList<StoreItem>()

        // Permission is only checked, and polled, while expanded.
        if (mergeData.expanded) {

            isPermissionGranted.value = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Setting the state value when the grant appears recomposes this screen into the
            // granted branch.
            if (!isPermissionGranted.value) {
                // Poll every second until the permission has been granted
                handler.post(object : Runnable {
                    override fun run() {
                        isPermissionGranted.value = ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED

                        // The runnable reposts itself before checking the result. When the
                        // permission is granted, removeCallbacksAndMessages(null) clears
                        // everything pending on this handler, including that repost, and polling
                        // stops.
                        handler.postDelayed(this, 1000)

                        if (isPermissionGranted.value){
                            handler.removeCallbacksAndMessages(null)
                        }

                    }
                })
            }
        }
        if (isPermissionGranted.value) {

            val fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(context)
            val lastLocation = fusedLocationProviderClient.lastLocation
            // The listener sets state, so this screen recomposes after the location arrives and
            // recomputes the distances with the new coordinates. Until then they use 0.0, 0.0.
            lastLocation.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    task.result?.let { location ->

                        myLatitude.value = location.latitude
                        myLongitude.value = location.longitude

                        distanceCalculationReady.value = true
                    }
                }
            }

            // Copied to a local so the null and empty check and the loop use the same list.
            val list = mergeItems

            if (!list.isNullOrEmpty() && mergeData.showDistance && mergeData.expanded) {
                val latitude = myLatitude.value
                val longitude = myLongitude.value
                val locationList = ArrayList<StoreItem>()
                // addAll copies references, so writing distance into locationList also changes the
                // StoreItem objects in mergeItems.
                locationList.addAll(list)
                // Items are paired with mergeData.locations by position, not by id. An item whose
                // index has no location, or whose location has a 0.0 coordinate, keeps its
                // previous distance value.
                for (index in 0 until list.size) {
                    if (mergeData.showDistance && mergeData.expanded) {
                        if (mergeData.locations?.isNotEmpty() == true) {
                            val locations = mergeData.locations
                            if (locations != null && index < locations.size) {
                                val location = locations[index]
                                if (location.latitude != 0.0 && location.longitude != 0.0) {
                                    locationList[index].distance = calculateDistance(
                                        location.latitude,
                                        location.longitude,
                                        latitude,
                                        longitude
                                    )
                                }
                            }
                        }
                    }
                }

                // Items with a positive distance are sorted in ascending order, nearest first.
                val filterList = locationList.filter { it.distance > 0.0 }

                val sortedList = filterList.sortedWith(compareBy { it.distance })

                // Items without a distance come first, followed by the nearest ones
                val zeroItems = locationList.filter { it.distance == 0.0 }
                val finalList = zeroItems.plus(sortedList)
                // The combined list goes to MergeListScreen, where each card finds its own
                // distance label again by id.
                MergeListScreen(finalList)
            } else {
                // Without distance display, the stored order is kept.
                val items = mergeItems
                if (!items.isNullOrEmpty()) {
                    MergeListScreen(items)
                }
            }
        } else {
            val items = mergeItems
            if (!items.isNullOrEmpty()) {
                MergeListScreen(items)
            }
        }
    }

    fun setLeftButton(leftButton: AMSTitleBar.LeftButton) {
    }

    fun setTitleHeading(msg: String) {
    }

    /**
     * Replaces any earlier listener. The cards use it only on click.
     */
    override fun setMergeAppListener(amsMergeListener: MergeAppListener) {
        this.mergeAppListener = amsMergeListener
    }

    /**
     * Runs after the field initialisers. It inflates ams_common_layout into this view and keeps
     * the ComposeView that showMergeItems later fills.
     */
    init {
        this.fitsSystemWindows = true
        val viewRoot =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.ams_common_layout,
                this,
                true
            )
        composeView = viewRoot.findViewById(R.id.cv_main)
    }
}
