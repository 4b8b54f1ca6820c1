/*
 * Wraps the platform WebView as a browser view. At construction it turns on JavaScript, storage
 * and cookies and installs two script bridges; after that it reports page events to a
 * TitleBarConfig listener. PageViewClient routes each navigation: it loads the URL in place, hands
 * it to another app through an Intent, or reports a redirect or an offline state. After every page
 * load it injects scripts that hide the configured page parts and apply override CSS.
 * ChromeViewClient handles new windows, geolocation, file choosing and web permission prompts,
 * while onDownloadStart saves files through DownloadManager, from data URLs, or by fetching blob
 * URLs inside the page. Fields carry state between these paths: filePathCallback and
 * cameraImageUri link onShowFileChooser to onFileChooserResult, downloadId links onDownloadStart
 * to downloadReceiver, and the show and element strings are read at each page finish.
 */
package com.obvomex.baselibrary.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SafeBrowsingResponse
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.obvomex.wordpress.R
import helpers.DebugLogger
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.net.URISyntaxException
import logging.AppLogger
import webtools.CancelClickListener
import webtools.CssInjectCallback
import webtools.HideElementCallback
import webtools.JsBridge
import webtools.LoginClickListener
import webtools.ScanResultCallback
import webtools.TitleBarConfig
import webtools.WebInterfaceBridge

/**
 * The class is its own DownloadListener and registers itself in init, so every download the page
 * starts arrives in onDownloadStart below.
 */
class AMSBrowser : WebView, DownloadListener {

    /**
     * Request codes passed to ActivityCompat.requestPermissions. checkPermissions compares its
     * permissionType argument against them to pick which permission set to ask for. The same
     * number comes back with the system's permission result, which is how that result can be
     * matched to the request.
     */
    private val cameraRequestCode = 51
    private val contactsRequestCode = 50
    private val microphoneRequestCode = 53
    private val locationRequestCode = 54

    /**
     * Appended to the end of every user-agent string that applyUserAgent builds. When it is null
     * or empty nothing is appended, but the space before it is still part of the string.
     */
    var appendCode : String? = null

    /**
     * Context used for system services, starting activities and toasts; both constructors set it
     * before init. checkPermissions and the geolocation prompt cast it to Activity, so a
     * non-Activity context makes those permission requests throw ClassCastException.
     */
    var appContext: Context? = null

    /**
     * Only the value 1 makes onPageFinished inject overrideStringCSS; any other value, including
     * the default 0, skips the injection. It is set through setOverrideCSS.
     */
    private var overrideCssMode: Int = 0
    /**
     * CSS text injected after each page load when the mode is 1. It is base64-encoded before being
     * placed in the script, so quotes or newlines in the CSS cannot end the JavaScript string
     * literal.
     */
    var overrideStringCSS: String? = ""

    /**
     * Hold the latest pending geolocation request while the location permission dialog is up.
     * onGeolocationPermissionsShowPrompt clears both first and sets them only on the paths that
     * ask for permission. Nothing in this class invokes the stored callback; the fields are public
     * so the request can be answered from where the permission result arrives.
     */
    var mGeoLocationRequestOrigin: String? = null
    var mGeoLocationCallback: GeolocationPermissions.Callback? = null

    /**
     * Content URI of the temporary file the camera capture writes into. onFileChooserResult
     * returns it when the result carries neither clip data nor a data URI. It is replaced each
     * time a chooser opens and is not cleared after use.
     */
    private var cameraImageUri: Uri? = null
    /**
     * The page's pending file-input callback; at most one is kept. It is answered and cleared by
     * onFileChooserResult, or answered with null when a new chooser request arrives before the old
     * one finished.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Id returned by the latest DownloadManager enqueue. downloadReceiver queries only this id, so
     * starting a second download before the first completes makes the receiver look up the second
     * one.
     */
    private var downloadId: Long = 0
    /**
     * Receives page lifecycle, redirect, offline, download and file-chooser events. Most calls are
     * skipped when it is null, but onShowFileChooser throws IllegalStateException in that case.
     */
    var amsBrowserListener: TitleBarConfig? = null
     /**
      * True, the default, runs the full host and scheme routing in shouldOverrideUrlLoading. False
      * skips that routing: every online navigation either goes to onRedirect or is reloaded
      * through loadUrlIfOnline.
      */
     var shouldLoadUrlOnSameScreen: Boolean = true
    /**
     * Overwritten with every URL that shouldOverrideUrlLoading sees while online, before any
     * routing decision is made, so it holds the latest requested URL even when that navigation was
     * blocked or handed to an app.
     */
    var currentUrl: String? = ""
    /**
     * Only logged, and used as the url parameter of the document-viewer fallback when loading a
     * .pdf link through loadUrlIfOnline throws.
     */
    var myValue : String? = null
    /**
     * Registered only when an http download's Content-Disposition includes an "inline" part. On a
     * completion broadcast it looks up downloadId, opens the saved file with openFile and then
     * unregisters itself, so each registration handles exactly one broadcast.
     */
    private val downloadReceiver = object : BroadcastReceiver() {

        @SuppressLint("Range")
        override fun onReceive(context: Context?, intent: Intent?) {
            AppLogger.log("Base Library", "Inside Receiver ")
            // The query uses whatever downloadId holds when the broadcast arrives, which is the
            // most recent enqueue and not necessarily the download that caused the registration.
            val downloadManager =
                appContext?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = downloadManager?.query(query)
            if (cursor!=null) {
                // The result of moveToFirst is not checked. On an empty cursor the column read
                // below throws, and the catch logs that the file could not be opened.
                cursor.moveToFirst()
                try {
                    val path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).toUri().path
                    val filePath = path?.let { File(it) }?.absolutePath
                    if (filePath != null) {
                        openFile(filePath)
                    }
                } catch (e: Exception) {
                    AppLogger.log("error", "Could not open the downloaded file")
                }
            }
            // Runs even when the cursor is null or opening failed, so the receiver never stays
            // registered after its first broadcast.
            context?.unregisterReceiver(this)
        }
    }

     var showWebsiteHeader: String? = ""
     var showWebsiteFooter: String? = ""
     var showWebsiteSidebar: String? = ""
     var elementByClass: String? = ""
     var elementById: String? = ""

    companion object {

        /**
         * Maps a request code to one permission that decides the answer and a set to request. It
         * checks only that one permission; if it is missing it starts the system request with the
         * same code and returns false, so the caller has to retry after the user responds. It
         * returns true when the permission is granted, and also when appContext is null because
         * nothing can be checked. Unknown codes fall back to the camera and storage set.
         */
        fun checkPermissions(browser: AMSBrowser, permissionType: Int): Boolean {
            browser.let {

                val perm: String
                val permissions: Array<String>
                // Each branch assigns perm, the single permission whose grant decides the return
                // value, and permissions, the whole array requested when perm is missing.
                if (permissionType == it.contactsRequestCode) {
                    perm = Manifest.permission.READ_CONTACTS
                    permissions = arrayOf(Manifest.permission.READ_CONTACTS)
                } else if (permissionType ==  it.cameraRequestCode) {
                    perm = Manifest.permission.CAMERA
                    // From API 33 the media read permissions are added to the requested array.
                    // Only CAMERA is checked, though, so a granted camera with denied media
                    // permissions still returns true.
                    permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.CAMERA ,  Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE ,
                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                    else
                        arrayOf(Manifest.permission.CAMERA ,  Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE)

                    // The camera branch also runs the page's startScan() function each time it is
                    // checked, before the grant is known, with ScanResultCallback receiving the
                    // script's result. Script errors are printed and do not change the permission
                    // answer.
                    try {
                        it.evaluateJavascript("javascript:startScan()", ScanResultCallback())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (permissionType ==  it.microphoneRequestCode) {
                    perm = Manifest.permission.RECORD_AUDIO
                    permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.RECORD_AUDIO , Manifest.permission.READ_MEDIA_AUDIO)
                    else
                        arrayOf(Manifest.permission.RECORD_AUDIO)
                } else if (permissionType ==  it.locationRequestCode) {
                    // Only coarse location decides the answer; fine location is requested
                    // alongside it in the same dialog.
                    perm = Manifest.permission.ACCESS_COARSE_LOCATION
                    permissions = arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } else {
                    perm = Manifest.permission.CAMERA
                    permissions = arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }

                val context: Context? = it.appContext
                if (context != null) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            perm
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The request needs an Activity; with a plain Context the cast throws
                        // ClassCastException to the caller instead of returning false.
                        it.appContext?.let { context ->
                            ActivityCompat.requestPermissions(
                                context as Activity,
                                permissions,
                                permissionType
                            )
                        }
                        return false
                    } else {
                        return true
                    }
                }
                // Reached only when appContext is null: no check or request is possible, so the
                // method reports the permission as granted.
                return true
            }
        }
    }

    /**
     * Both constructors store the context in appContext before init, because init and every later
     * callback read it for services, intents and toasts.
     */
    constructor(context: Context) : super(context) {
        this.appContext = context
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        this.appContext = context
        init(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init(context: Context) {
        fitsSystemWindows = true
        settings.javaScriptEnabled = true
        settings.apply {
            // "Android" is the name page scripts use to reach JsBridge; the blob download script
            // in onDownloadStart calls Android.getBase64FromBlobData on it.
            addJavascriptInterface(
                JsBridge(this@AMSBrowser.context),
                "Android"
            )
            // "AndroidInterface2" is the name the scripts injected in onPageFinished call for
            // window.close, navigator.share and window.print.
            addJavascriptInterface(
                WebInterfaceBridge(this@AMSBrowser),
                "AndroidInterface2"
            )
             useWideViewPort = true
            loadWithOverviewMode = true
            // Together with setSupportMultipleWindows(true) below, window.open calls and target
            // links reach ChromeViewClient.onCreateWindow instead of loading in this view.
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            databaseEnabled = true
            // Geolocation grants are stored under the app's private files directory.
            setGeolocationDatabasePath(context.filesDir?.path)
            savePassword = true
             allowUniversalAccessFromFileURLs =false
            domStorageEnabled = true
            allowContentAccess = true
            // File pages get no cross-origin or cross-file script access, while file and content
            // URL loading stay enabled above.
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            loadsImagesAutomatically = true
            // Compatibility mode lets HTTPS pages load some HTTP subresources, such as images,
            // under the platform's own rules.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setGeolocationEnabled(true)
            @Suppress("DEPRECATION")
            setPluginState(WebSettings.PluginState.ON)

            defaultTextEncodingName = "utf-8"
            // Media can start playing without a user tap, so autoplaying video and audio run as
            // soon as the page asks.
            mediaPlaybackRequiresUserGesture = false
             scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            setSupportMultipleWindows(true)
        }
        // Renders the view on a hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the
            // process. It is on only when the app is built debuggable.
            setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        // Cookies are accepted globally, for file: URLs, and from third parties in this view. The
        // http download path later copies these cookies from CookieManager into its request.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.setAcceptFileSchemeCookies(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

        // If registering the listener throws, the error is printed and the view keeps working
        // without download handling.
        try {
            setDownloadListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Replaces the default clients so navigation routing, page-finish scripts and chrome
        // events go through the inner classes below.
        webViewClient = PageViewClient()
        webChromeClient = ChromeViewClient()
        isFocusable = true
        isFocusableInTouchMode = true

        // The view is focusable in touch mode and takes focus at start, so input fields in the
        // page can receive focus.
        requestFocus(View.FOCUS_DOWN)
    }

    /**
     * Replaces the user agent with a string built from the OS release and device model, plus
     * appendCode at the end. isUrl true leaves out the Chrome token, false adds it before
     * appendCode. For example, release R and model M with no appendCode and isUrl false give
     * "Mozilla/5.0 (Linux; Android R; M  ) ... Mobile Safari/537.36 Chrome/... " ending in a
     * space.
     */
    private fun applyUserAgent(isUrl: Boolean) {
        val rs = Build.VERSION.RELEASE
        val br = Build.MODEL
        AppLogger.log("Base Library","User Agent Before--- "+ settings.userAgentString)
        val code = if (!appendCode.isNullOrEmpty())
            appendCode
        else
            ""
        var nAppVerUrl = "Mozilla/5.0 (Linux; Android $rs; $br  ) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0  Mobile Safari/537.36 $code"

        if (!isUrl)
         nAppVerUrl = "Mozilla/5.0 (Linux; Android $rs; $br  ) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0  Mobile Safari/537.36 Chrome/118.0.0.0 $code"
        // Checks the agent that is set now, not the one being built. Once "Mobile" has been
        // stripped, every later call strips it again, which keeps a desktop-style agent across
        // loads. "Mobile Safari" becomes " Safari", and the spaces around it stay.
        if (!settings.userAgentString.contains("Mobile")) {
            // Remove the "Mobile" string to request the desktop view
             nAppVerUrl = nAppVerUrl.replace("Mobile", "")
        }
        // Both load helpers call this before loadUrl, so the new agent is already in place for
        // that request.
        settings.userAgentString = nAppVerUrl
        AppLogger.log("Base Library","User Agent 2- "+ settings.userAgentString)
    }

    /**
     * Loads the URL only when the active network has Wi-Fi or cellular transport, after applying
     * the agent with the Chrome token; otherwise it calls onOffline and loads nothing. A null
     * appContext, no active network, or a network with only other transports, such as Ethernet,
     * counts as offline.
     */
    internal fun loadUrlIfOnline(url: String) {
        var isOnline = false
        this.appContext?.let { context ->
            run {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                val networkCapabilities = activeNetwork?.let { cm.getNetworkCapabilities(it) }
                val hasWifi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                val hasCellular =
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                // Comparing with true turns null capabilities into false, so a missing network or
                // missing capabilities means offline.
                isOnline = hasWifi == true || hasCellular == true
            }
        }
        if (isOnline) {
            applyUserAgent(false)
                this.loadUrl(url)
        } else {

            amsBrowserListener?.onOffline()

        }
    }

    /**
     * Same online check as loadUrlIfOnline, but it applies the agent without the Chrome token.
     * shouldOverrideUrlLoading uses it for the account sign-in host.
     */
    internal fun loadMobileUrlIfOnline(url: String) {
        var isOnline = false
        this.appContext?.let { context ->
            run {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                val networkCapabilities = activeNetwork?.let { cm.getNetworkCapabilities(it) }
                val hasWifi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                val hasCellular =
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                isOnline = hasWifi == true || hasCellular == true
            }
        }
        if (isOnline) {
            applyUserAgent(true)
            this.loadUrl(url)
        } else {

            amsBrowserListener?.onOffline()

        }
    }


    /**
     * Turns a filesystem path into a content URI through the app's "<package>.provider"
     * FileProvider and starts ACTION_VIEW on it with read permission granted, so the system picks
     * a viewer from the URI's type. Any failure shows the no-viewer toast, and the file stays
     * where it was saved.
     */
    fun openFile(uri: String) {
        try {
            AppLogger.log("FileName", "File Name " + uri)

            // getUriForFile throws IllegalArgumentException when the path is outside the roots
            // declared for this provider. That also ends in the catch and its toast, even though a
            // viewer may exist.
            val apkURI: Uri = FileProvider.getUriForFile(
                this.context,
                this.context.applicationContext
                    .packageName + ".provider", File(uri)
            )
            val intent = Intent(Intent.ACTION_VIEW, apkURI)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            appContext?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                appContext,
                "No pdf viewing application detected. File saved in download folder",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Accepts only URLs with the exact "data:text/csv;charset=utf-8," prefix. It percent-decodes
     * the rest and writes it to data_<millis>.csv in a "Download" subfolder of the public
     * Downloads directory, then opens the file. For example, "...utf-8,a%2Cb%0A1%2C2" writes
     * "a,b", a newline and "1,2". Any other prefix, or the prefix with nothing after it, only
     * logs.
     */
    fun saveCsvDataUrl(dataUrl: String) {
        val urlData = if (dataUrl.startsWith("data:text/csv;charset=utf-8,")) {
            Uri.decode(dataUrl.substring("data:text/csv;charset=utf-8,".length)) // decode CSV text
        } else ""
        if (urlData.isEmpty()) {
            AppLogger.log("Base Library", "Error in SaveData")
            return
        } else {
            try {
                // Generate a filename with a timestamp
                val fileName = "data_${System.currentTimeMillis()}.csv"

                // Create a directory in the Downloads folder if it doesn't exist
                val downloadsDirectory =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "Download"
                    )
                // The result of mkdirs is ignored. If the folder cannot be created, opening the
                // stream throws and the catch returns without telling the user.
                if (!downloadsDirectory.exists()) {
                    downloadsDirectory.mkdirs()
                }

                // Create a File object representing the CSV file
                val file = File(downloadsDirectory, fileName)

                // Write CSV data to the file
                FileOutputStream(file).use { fos ->
                    OutputStreamWriter(fos).use { writer ->
                        writer.write(urlData)
                    }
                }
                // The toast shows before openFile runs, so it appears even when no viewer can open
                // the file afterwards.
                Toast.makeText(this.context, "File Downloaded ", Toast.LENGTH_SHORT).show()
                // Open the saved file
                openFile( file.absolutePath)
            } catch (e: Exception) {
                // Write failures are printed only; the user sees no error message on this path.
                e.printStackTrace()
                return
            }
        }
    }

    /**
     * Decodes everything after ";base64," and writes the bytes to image_<millis>.<extension> in
     * the same Downloads subfolder, using "png" when the extension is empty. The file is saved but
     * not opened. When the marker is missing, the failure toast shows. Base64.decode throws
     * IllegalArgumentException on malformed input before the try below, so that error is caught by
     * onDownloadStart's outer catch and no toast appears.
     */
    fun saveBase64Image(dataUrl: String, extension: String) {
        // Decode the base64-encoded image data
        val base64Start = dataUrl.indexOf(";base64,")
        // For "data:image/png;base64,AAAA", indexOf finds the marker at 14, and decoding starts at
        // 14 + 8 = 22, the first character after the comma.
        val imageData = if (base64Start != -1) {
            val base64Data = dataUrl.substring(base64Start + ";base64,".length)
            Base64.decode(base64Data, Base64.DEFAULT)
        } else {
            null
        }

        if (imageData != null) {
            // Generate a filename with a timestamp
            val fileName = "image_${System.currentTimeMillis()}.${extension.ifEmpty { "png" }}"

            // Create a directory in the Downloads folder if it doesn't exist
            val downloadsDirectory =
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Download"
                )
            // As in saveCsvDataUrl, a failed mkdirs shows up as a write exception, here reported
            // with the failure toast.
            if (!downloadsDirectory.exists()) {
                downloadsDirectory.mkdirs()
            }

            // Create a File object representing the image file
            val file = File(downloadsDirectory, fileName)

            // Save the image data to the file
            try {
                java.io.FileOutputStream(file).use { fos ->
                    fos.write(imageData)
                }

                // Let the user know the image was saved
                Toast.makeText(this.context, "Image saved ", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this.context,
                    "Failed to save image",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(this.context, "Failed to save image", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Chooses how to save by URL prefix. Blob URLs are fetched inside the page and passed back
     * through the Android bridge. jpeg, jpg and png data URLs go to saveBase64Image, CSV data URLs
     * to saveCsvDataUrl, and http(s) URLs to DownloadManager. For other prefixes, such as gif data
     * URLs, only the listener's onDownloadStart call happens, and that call runs first for every
     * URL. Every exception is caught and printed.
     */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        try {
            amsBrowserListener?.onDownloadStart()
            AppLogger.log(
                "Base Library",
                "Inside Download - $url - $contentDisposition - $mimeType"
            )
            // The guessed name is built from the URL, disposition and MIME type. The http path
            // below may replace it with an explicit filename= value.
            var filename = URLUtil.guessFileName(url, contentDisposition, mimeType)

            // A blob URL is only readable inside the page that created it, so the page itself
            // fetches it with XMLHttpRequest, reads the blob as a data URL and passes that string
            // to Android.getBase64FromBlobData. The MIME type and file name are stored on JsBridge
            // before the script runs.
            if (url?.startsWith("blob:") == true) {
                AppLogger.log("Base Library", "Inside Download blog")
                // mimeType!! throws when the page gives no type; the outer catch then stops the
                // blob download with only a printed trace.
                AppLogger.log("Mime", mimeType!!)
                JsBridge.mimeType = mimeType
                JsBridge.fileName = filename
                // The URL and MIME type are joined into the script as single-quoted JavaScript
                // strings. The data URL reaches native code only when the fetch returns status
                // 200; any other status does nothing.
                val js =
                    if (url.startsWith("blob"))
                        "javascript: var xhr = new XMLHttpRequest();" +
                                "xhr.open('GET', '" + url + "', true);" +
                                "xhr.setRequestHeader('Content-type','" + JsBridge.mimeType + "');" +
                                "xhr.responseType = 'blob';" +
                                "xhr.onload = function(e) {" +
                                "    if (this.status == 200) {" +
                                "        var blobPdf = this.response;" +
                                "        var reader = new FileReader();" +
                                "        reader.readAsDataURL(blobPdf);" +
                                "        reader.onloadend = function() {" +
                                "            base64data = reader.result;" +
                                "            Android.getBase64FromBlobData(base64data);" +
                                "        }" +
                                "    }" +
                                "};" +
                                "xhr.send();"
                    else
                        "javascript: console.log('It is not a Blob URL');"


                // loadUrl with a javascript: URL runs the script in the current page without
                // navigating away from it.
                this.loadUrl(js)
            } else if (url?.startsWith("data:image/jpeg;base64") == true) {
                AppLogger.log("Base Library", "Inside Download data")
                saveBase64Image(url, "jpeg")
            } else if (url?.startsWith("data:image/jpg;base64") == true) {
                AppLogger.log("Base Library", "Inside Download data")
                saveBase64Image(url, "jpg")
            } else if (url?.startsWith("data:image/png;base64") == true) {
                AppLogger.log("Base Library", "Inside Download data")
                saveBase64Image(url, "png")
            } else if (url?.startsWith("data:text/csv") == true) {
                AppLogger.log("Base Library", "Inside Download data CSV")
                saveCsvDataUrl(url)
            } else if (url?.startsWith("http") == true) {
                try {
                    // The request carries the page's cookies, user agent and disposition header,
                    // so a server that needs the signed-in session serves the same file the page
                    // would get.
                    val request = DownloadManager.Request(Uri.parse(url)).apply {
                        setMimeType(mimeType);
                        addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
                        addRequestHeader("User-Agent", userAgent)
                        addRequestHeader("Content-Disposition", contentDisposition)
                        setDescription("Downloading file...")
                    }
                    if (contentDisposition != null) {

                        // Scans the semicolon parts in order. An exact "inline" part registers
                        // downloadReceiver so the file opens when done, and the first "filename="
                        // part replaces the guessed name with its quotes removed, then ends the
                        // scan. For example, inline; filename="report.pdf" registers the receiver
                        // and saves report.pdf. With filename=a.pdf; inline the scan stops before
                        // "inline", so nothing is registered.
                        val array = contentDisposition.split(";")
                        for (str in array) {
                            val strText = str.trim()
                            if (strText == "inline") {
                                this.context.registerReceiver(
                                    downloadReceiver,
                                    IntentFilter(
                                        DownloadManager.ACTION_DOWNLOAD_COMPLETE
                                    )
                                )
                            }
                            //Check for filename in contentDisposition
                            if (strText.startsWith("filename=")) {
                                // Removes the key and every double quote, so filename="a b.pdf"
                                // gives "a b.pdf". A quoted empty name keeps the guessed one. A
                                // "filename*=" part does not start with "filename=" and is
                                // skipped.
                                val textName = strText.replace("filename=", "").replace("\"", "")
                                if (textName.trim().isNotEmpty()) {
                                    filename = textName.trim()
                                }
                                break
                            }
                        }
                    }
                    // The final name is both the notification title and the file name under the
                    // public Downloads directory.
                    request.setTitle(filename)
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        filename
                    )
                    // enqueue returns the id that downloadReceiver looks up. If DownloadManager is
                    // unavailable, downloadId keeps its earlier value and nothing is queued,
                    // although the toast below still shows.
                    val dm =
                        appContext?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                    dm?.enqueue(request)?.let { downloadId = it }
                    appContext?.let { Toast.makeText(it, "Downloading File", Toast.LENGTH_LONG).show() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
    }


    /** Hands the chooser's files, or the camera's photo, to the page that asked for them; nothing when cancelled. */
    fun onFileChooserResult(resultCode: Int, data: Intent?) {
        // Checks in order. A non-OK result answers null, meaning cancelled. Several picked files
        // arrive as clip data, and a single file as data. A camera capture writes to EXTRA_OUTPUT
        // and returns no URI, so it falls back to cameraImageUri, which is not cleared here and
        // still holds the file made when this chooser opened.
        val clip = data?.clipData
        val uris = when {
            resultCode != Activity.RESULT_OK -> null
            clip != null -> Array(clip.itemCount) { clip.getItemAt(it).uri }
            data?.data != null -> arrayOf(data.data!!)
            else -> cameraImageUri?.let { arrayOf(it) }
        }
        // The WebView expects one answer per chooser request. Clearing the field afterwards means
        // the next onShowFileChooser finds nothing stale to answer.
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }

    fun setAMSBrowserListener(amsListener: TitleBarConfig) {
        this.amsBrowserListener = amsListener
    }

    fun setOverrideCSS(overrideCss: Int) {
        this.overrideCssMode = overrideCss
    }

    /**
     * Handles browser-chrome events: new windows, progress, geolocation, file choosing,
     * full-screen views, web permission requests and JavaScript dialogs, mostly by forwarding them
     * to amsBrowserListener.
     */
    private inner class ChromeViewClient : WebChromeClient() {
        /**
         * Decides what window.open or a target link does, based on the hit-test result of the view
         * that asked. For unknown or image hits, a child AMSBrowser is added inside the opener and
         * handed back through the transport message. Email and phone hits start mail or dial apps.
         * Link hits send the link URL to onRedirect or load it. Returning true claims the request;
         * falling through to super returns false, and no window is created.
         */
        override fun onCreateWindow(
            webView: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            DebugLogger.print("Inside Create Window Extra ---- " + this@AMSBrowser.url+ " ")
            var pageUrl: String? = null
            if (webView != null) {
                var dataObject: Any? = null
                var data : String? = null
                // Hits that are not links go to this first block; plain link and image-link hits
                // go to the else block, which extracts a URL from the link.
                if (webView.hitTestResult.type != WebView.HitTestResult.SRC_ANCHOR_TYPE && webView.hitTestResult.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    DebugLogger.print(
                        "Inside Create Window type - ${webView.hitTestResult.type} " +
                                " - " + webView.url + " - " + webView.hitTestResult.extra
                    )
                    // For unknown or image hits, a new view is built to receive the window's
                    // navigations. appContext!! or any other failure in this block is printed, and
                    // the method ends in super's result.
                    if (webView.hitTestResult.type == WebView.HitTestResult.UNKNOWN_TYPE || webView.hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE) {
                        try {
                            DebugLogger.print("Inside Create Window")
                            // The child runs its own init, so it gets the same bridges, settings
                            // and download listener; the lines below then adjust zoom and windows,
                            // and its navigation client is replaced.
                            val newView = AMSBrowser(appContext!!)
                            newView.settings.javaScriptEnabled = true
                            newView.settings.setSupportZoom(true)
                            newView.settings.builtInZoomControls = true
                            newView.settings.pluginState = WebSettings.PluginState.ON
                            newView.settings.setSupportMultipleWindows(true)
                            newView.settings.javaScriptCanOpenWindowsAutomatically = true

                            webView.addView(newView)

                            // The child never shows ordinary pages itself. http(s) URLs go to
                            // onRedirect for the listener to open, .pdf URLs load in the child,
                            // URLs containing the payment host string load normally, other URLs
                            // with "://" start an app, and everything else is blocked.
                            newView.webViewClient = object : WebViewClient() {
                                override fun shouldOverrideUrlLoading(
                                    view: WebView,
                                    request: WebResourceRequest?
                                ): Boolean {
                                    val url= request?.url
                                    try {
                                    AppLogger.log(
                                        "Base Library",
                                        "Inside Create Window url ---- $url"
                                    )
                                    if (url == null) return true
                                        // The .pdf check runs before the http check, so a link
                                        // ending in .pdf loads in the child instead of being
                                        // redirected.
                                        if (url.toString().contains(".pdf")) {
                                            view.loadUrl(url.toString())
                                            return true
                                        }
                                        // Returning false lets the child load this host itself,
                                        // keeping that flow inside the popup view.
                                        if (url.toString().contains("pay.google.com")) {
                                         return false
                                     }
                                        if (url.toString().startsWith("http")) {
                                            amsBrowserListener?.onRedirect(url.toString())
                                          return true
                                      }
                                        if (!url.toString().startsWith("http") && url.toString().contains("://")) {
                                            AppLogger.log("Base Library", "scheme ---> ${url.scheme}")
                                            val intent = Intent(Intent.ACTION_VIEW, url)
                                            try {
                                                appContext?.startActivity(intent)
                                            } catch (e: ActivityNotFoundException) {
                                                e.printStackTrace()
                                                appContext?.let {
                                                    Toast.makeText(
                                                        it,
                                                        "Application not found in device", Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                            return true
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // Anything not matched above, including URLs whose handling
                                    // threw, is blocked in the child.
                                    return true
                                }
                            }
                            // The transport in resultMsg links the new window to its opener.
                            // Setting its webView and calling sendToTarget completes the handoff,
                            // so the page's window.open reference then points at the child.
                            if (resultMsg != null && resultMsg.obj != null) {
                                val obj = resultMsg.obj
                                DebugLogger.print("Inside Create Window obj - $obj")
                                val transport: WebView.WebViewTransport = obj as WebView.WebViewTransport
                                transport.webView = newView
                                resultMsg.sendToTarget()
                            }
                            return true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (webView.hitTestResult.type == WebView.HitTestResult.EMAIL_TYPE) {
                        // The address is the hit-test extra. ACTION_SENDTO with a mailto: URI
                        // matches only apps that send mail.
                        val email: String? = this@AMSBrowser.hitTestResult.extra
                        if (email != null) {
                            val intent = Intent(Intent.ACTION_SENDTO)
                            intent.data = Uri.parse("mailto:$email")
                            try {
                                // When appContext is null, the elvis branch only logs, just as
                                // when no mail app is found.
                                appContext?.let { context -> context.startActivity(intent) } ?: run {
                                    Log.d("WebView", "No email app found")
                                }
                            } catch (e: ActivityNotFoundException) {
                                Log.d("WebView", "No email app found")
                            }
                        }
                    } else if (webView.hitTestResult.type == WebView.HitTestResult.PHONE_TYPE) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed.
                        val phoneNumber = this@AMSBrowser.hitTestResult.extra
                        if (phoneNumber != null) {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:$phoneNumber")
                            try {
                                appContext?.let { context -> context.startActivity(intent) }
                            } catch (e: ActivityNotFoundException) {
                                Log.d("WebView", "No dialer app found")
                            }
                        }
                    }
                    } else {
                    if (webView.hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        // For a plain link, the hit-test extra already holds the link's target
                        // URL.
                        pageUrl = webView.hitTestResult.extra
                    } else if (webView.hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // For an image inside a link, the extra holds the image URL, so the link
                        // URL is requested with requestFocusNodeHref, and the handler below
                        // receives it under the "url" key of msg.data.
                        dataObject = resultMsg?.obj
                        if (dataObject is String)
                            data = dataObject
                        DebugLogger.print("-----------------------$data")
                        // Handler() binds to the current thread's looper. The reply arrives after
                        // onCreateWindow has returned, so what the handler does cannot change that
                        // method's result.
                        val handler = object : Handler() {
                            override fun handleMessage(msg: Message) {
                                val url = msg.data.getString("url")
                                AppLogger.log("Base Library", "Create3 ---- $pageUrl")
                                if (url != null) {
                                    // http(s) links load in this browser through the online check.
                                    // intent: links are parsed and started as browsable intents,
                                    // and if no app matches, the intent's browser_fallback_url is
                                    // sent to onRedirect.
                                    if (url.startsWith("http")) {
                                        loadUrlIfOnline(url)
                                    } else if (!url.startsWith("http") && url.contains("://")) {
                                        if (url.startsWith("intent:")) {
                                            try {
                                                AppLogger.log("Base Library", "Inside Intent")
                                                val intent: Intent =
                                                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                                // Clearing component and selector leaves only the
                                                // action, data and categories for the system to
                                                // match, so the link cannot pick one exact activity.
                                                intent.component = null
                                                intent.selector = null
                                                try {
                                                    appContext?.let {
                                                        it.startActivity(
                                                            intent
                                                        )
                                                    }
                                                } catch (e: ActivityNotFoundException) {
                                                    e.printStackTrace()
                                                    val fallbackUrl =
                                                        intent.getStringExtra("browser_fallback_url")
                                                    fallbackUrl?.let {
                                                        AppLogger.log(
                                                            "Base Library",
                                                            "Inside fallback---- $fallbackUrl"
                                                        )
                                                        amsBrowserListener?.onRedirect(it)
                                                    }
                                                }
                                            } catch (e: URISyntaxException) {
                                                e.printStackTrace()
                                            }
                                        } else {
                                            if (pageUrl != null) {
                                                val intent =
                                                    Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl))
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                try {
                                                    appContext?.startActivity(intent)
                                                } catch (e: ActivityNotFoundException) {
                                                    e.printStackTrace()
                                                    appContext?.let {
                                                        Toast.makeText(
                                                            it,
                                                            "Application not found in device",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // obtainMessage ties the message to this handler, so the WebView's reply
                        // is dispatched to handleMessage above.
                        val tempMessage: Message = handler.obtainMessage()
                        webView.requestFocusNodeHref(tempMessage)

                    }
                    DebugLogger.print("Create Window Extra ---- " + pageUrl+ "-  "+ webView.url + " - "+ webView.hitTestResult.extra )
                    // A .pdf link is opened through the public document viewer so it renders
                    // inside this browser. The link is appended without encoding, so a link L
                    // becomes the viewer URL ending in "&url=" followed by L.
                    if (pageUrl != null && pageUrl.contains(".pdf")) {
                        loadUrlIfOnline("https://docs.google.com/gview?embedded=true&url=$pageUrl")
                        return true
                    }
                    // Links containing "download" load in the opening view, where a download
                    // response reaches onDownloadStart. This branch does not return, so super's
                    // result is still returned.
                    if (pageUrl != null && pageUrl.contains("download")) {
                        webView.loadUrl(pageUrl)
                    } else if (!pageUrl.isNullOrEmpty()) {
                        // Any other non-empty link is passed to onRedirect, and the window request
                        // is claimed. Without a listener it is claimed and nothing opens.
                        if(amsBrowserListener!=null ) {
                            DebugLogger.print("Create Window Extra Redirect--- " + pageUrl)
                            pageUrl?.let { amsBrowserListener?.onRedirect(it) }
                        }
                        return true
                    }
                }
            }
            return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg)
        }

        /**
         * newProgress is not passed on; the listener gets one signal per progress change and has
         * to read the progress itself if it needs it.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            amsBrowserListener?.onProgressChanged()
        }


        /**
         * Grants at once when coarse location is already held, with retain false, so the site is
         * asked again on its next request. Otherwise it stores origin and callback and asks for
         * location permission, either directly when the rationale applies or through
         * checkPermissions.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            // Clearing first drops any earlier unanswered request, so the fields only ever
            // describe the latest prompt.
            mGeoLocationRequestOrigin = null
            mGeoLocationCallback = null

            this@AMSBrowser.appContext?.let { mcontext ->
                if (ContextCompat.checkSelfPermission(
                        mcontext,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Both branches end in a request for coarse and fine location with
                    // locationRequestCode, so the permission result comes back the same way
                    // whichever branch ran.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            mcontext as Activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    ) {
                        mGeoLocationRequestOrigin = origin
                        mGeoLocationCallback = callback

                        ActivityCompat.requestPermissions(
                            mcontext,
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ),
                            locationRequestCode
                        )
                    } else {
                        try {
                            mGeoLocationRequestOrigin = origin
                            mGeoLocationCallback = callback
                            checkPermissions(this@AMSBrowser, locationRequestCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                } else {
                    // Arguments are origin, allow = true and retain = false.
                    callback?.invoke(origin, true, false)
                }
            }
        }

        /**
         * Opens a chooser that combines a document picker, allowing several files of any type,
         * with camera capture as an extra option. It passes the chooser to
         * amsBrowserListener.onFileChooser to launch, and the result has to come back through
         * onFileChooserResult. When camera permission is not granted yet it returns false, which
         * cancels this input, and the user has to tap the input again after granting.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            try {
                AppLogger.log("Base Library", "Inside Show File chooser")
                // Answers any earlier pending callback with null, because the WebView waits for
                // exactly one answer per request.
                if(this@AMSBrowser.filePathCallback!=null) {
                    this@AMSBrowser.filePathCallback!!.onReceiveValue(null)
                    this@AMSBrowser.filePathCallback = null
                }
                // checkPermissions also starts the permission request and runs the page's
                // startScan script, as described on that method.
                if (checkPermissions(this@AMSBrowser, cameraRequestCode)) {
                    this@AMSBrowser.filePathCallback?.onReceiveValue(null)
                    this@AMSBrowser.filePathCallback = filePathCallback

                    try {
                        // The temporary file is created before the camera runs so the capture has
                        // a URI to write to. It sits in the external cache directory, which must
                        // be under a root the ".provider" FileProvider declares, or getUriForFile
                        // throws.
                        val imageFile: File = File.createTempFile(
                            "IMG_${System.currentTimeMillis()}",
                            ".jpg",
                            this@AMSBrowser.context.externalCacheDir
                        )

                        cameraImageUri = FileProvider.getUriForFile(
                            this@AMSBrowser.context,
                            this@AMSBrowser.context.applicationContext.packageName + ".provider",
                            imageFile
                        )
                        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

                        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns content URIs that
                        // can be opened as streams. EXTRA_ALLOW_MULTIPLE returns several files
                        // through clip data, which onFileChooserResult reads first.
                        val browser =
                            Intent(Intent.ACTION_OPEN_DOCUMENT)
                        browser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        browser.addCategory(Intent.CATEGORY_OPENABLE)
                        browser.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        browser.type = "*/*" // Allow all file types

                        val progress = Intent.createChooser(browser, "File Chooser")
                        // EXTRA_INITIAL_INTENTS places the camera capture next to the picker in
                        // the same chooser.
                        progress.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))

                        if (amsBrowserListener != null) {
                            amsBrowserListener!!.onFileChooser(progress)
                        } else {
                            // This exception is not an ActivityNotFoundException, so it passes the
                            // inner catch and is rethrown by the outer one into the WebView
                            // callback, with filePathCallback still holding the new callback.
                            throw IllegalStateException("WebView Listener is not added.")
                        }
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                    return true
                }
                return false
            } catch (e: Exception) {
                throw e
            }
        }

        /**
         * The full-screen view, such as a video, is passed to the listener to display. The
         * callback is neither stored nor passed on.
         */
        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            super.onShowCustomView(view, callback)
            amsBrowserListener?.onShowCustomView(view)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            amsBrowserListener?.onHideCustomView()
        }

        /**
         * Every resource in the request is granted for any page origin. Camera or microphone
         * capture still also needs the app's own runtime permission.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            // Grant all requested permissions
                request.grant(request.resources)

        }

        override fun onRequestFocus(view: WebView?) {
                AppLogger.log("Base Library", "Inside Request focus")
            super.onRequestFocus(view)

        }

        /**
         * The JavaScript dialog hooks only log; super returns false, so the WebView shows its
         * default dialog and handles the result.
         */
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            AppLogger.log(
                "Base Library",
                "Inside Js Alert -- $message -- $url ---$result"
            )
            return super.onJsAlert(view, url, message, result)
           }

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            AppLogger.log("Base Library", "Inside Js confirm")
            return super.onJsConfirm(view, url, message, result)
        }

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            AppLogger.log("Base Library", "Inside Js prompt")
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }


    }

    /**
     * Handles navigation routing, HTTP authentication, and the scripts injected when each page
     * finishes loading.
     */
    private inner class PageViewClient : WebViewClient() {

        override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
            super.onFormResubmission(view, dontResend, resend)
            AppLogger.log("Base Library", "Inside Form Resubmission Request")
        }

        /**
         * Shows a non-cancelable dialog built from the login_dialog layout with user and password
         * fields. The OK and Cancel listeners receive the handler, and back presses cannot dismiss
         * the dialog, so the request stays pending until a button is pressed. When appContext is
         * null nothing is shown, and the request gets no answer.
         */
        override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String
        ) {
            appContext?.let { context ->
                run {
                    AppLogger.log("Base Library","Inside Received Http Request")

                    val inflater =
                        this@AMSBrowser.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val dialogView: View = inflater.inflate(
                        R.layout.login_dialog,
                        null
                    )
                    val text =
                        dialogView.findViewById<View>(R.id.editText) as EditText
                    val textPwd =
                        dialogView.findViewById<View>(R.id.editPwd) as EditText
                    // The androidx AlertDialog needs a context with an AppCompat theme; otherwise
                    // creating it throws.
                    val dialog = AlertDialog.Builder(context)
                        .setView(dialogView)
                        .setPositiveButton(
                            android.R.string.ok,
                            LoginClickListener(view, host, realm, text, textPwd, handler)
                        )
                        .setNegativeButton(android.R.string.cancel, CancelClickListener(handler))
                        .setCancelable(false).create()
                    dialog.show()
                }
            }

        }

        /**
         * After each load it replaces window.close and navigator.share with bridge calls, tells
         * the listener about .pdf URLs, and runs the hide scripts for header, footer, sidebar and
         * the configured ids and classes. Then it calls the listener's onPageFinished, injects the
         * override CSS and replaces window.print. These overrides are applied again on every load
         * because each new page gets a fresh window object.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (view != null) {
                AppLogger.log("Base Library","Inside Page Finished----$url")
                // navigator.share passes on only the url field of its argument; the title and text
                // in the share data are not forwarded.
                view.loadUrl("javascript: window.close = function() { AndroidInterface2.handleClose(); };")
                view.loadUrl("javascript: navigator.share = function(shareData) { AndroidInterface2.handleShare(shareData.url); };")
                if (url != null && url.contains(".pdf")) {
                    if (amsBrowserListener != null) {
                        amsBrowserListener!!.onPdfLoad()
                    }
                }
                // Only the string "0" hides the header; any other value, or empty, leaves it. Each
                // script tries one way to find the element and sits in its own try/catch, so a
                // lookup that finds nothing or fails moves on quietly to the next script.
                if (showWebsiteHeader == "0") {
                    try {
                        AppLogger.log("Base Library", "Inside Website header - 0")
                        view.loadUrl(
                            "javascript:(function() {\n" +
                                    "                                 try{\n " +
                                    "                                   var element = document.querySelector('header'); \n" +
                                    "                                    element.parentElement.removeChild(element);\n" +
                                    "                                     }catch(err)\n" +
                                    "                                     {}\n" +
                                    "                                     })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var element = document.getElementById('header'); \n" +
                                    "                                    element.parentElement.removeChild(element);\n" +
                                    "                                    }\n" +
                                    "                                    catch(err){}\n" +
                                    "                                    }\n" +
                                    "                                    )()"
                        )
                        view.loadUrl(
                            "javascript:(function() {\n" +
                                    "                                 try{                                \n" +
                                    "                                    var element = document.getElementsByClassName('header'); \n" +
                                    "                                    element.parentElement.removeChild(element);\n" +
                                    "                                    }catch(err)\n" +
                                    "                                    {}\n" +
                                    "                                    })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var head = document.getElementsByClassName('header');\n" +
                                    "                                    head.parentNode.removeChild(head);\n" +
                                    "                                }catch(err)\n" +
                                    "                                    {}\n" +
                                    "                                })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var elem = document.getElementByName('header');\n" +
                                    "                                     if (elem)\n" +
                                    "                                      { elem.style.display = 'none'; } \n" +
                                    "                                   }catch(err)\n" +
                                    "                                     {} \n" +
                                    "                                   } )()"
                        )
                        view.loadUrl(
                            "javascript:(function() {\n" +
                                    "                                 try{\n" +
                                    "                                    document.getElementsByClassName('header')[0].style.display='none'; \n" +
                                    "                                    }catch(err)\n" +
                                    "                                    {}\n" +
                                    "                                    })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var header = document.getElementsByTagName('header')[0]; \n" +
                                    "                                    if(header != null && header != undefined) \n" +
                                    "                                        header.parentNode.removeChild(header); \n" +
                                    "                                 }catch(err){} \n" +
                                    "                                 })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var header = document.getElementsByTagName('header'); \n" +
                                    "                                    if(header != null && header != undefined) header.parentElement.removeChild(header);\n" +
                                    "                                   }catch(err){}\n" +
                                    "                                })()"
                        )
                        // The style rule also hides header elements added to the page later,
                        // because it applies to the whole document and not only to elements found
                        // now. evaluateJavascript passes the script's value to
                        // HideElementCallback.
                        view.evaluateJavascript(
                            "(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var style = document.createElement('style');\n" +
                                    "                                    style.innerHTML = 'header { display: none !important; }';\n" +
                                    "                                    document.head.appendChild(style); \n" +
                                    "                                  }catch(err){}\n" +
                                    "                                  })();", HideElementCallback()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Same approach as the header, applied to "footer", and again only when the switch
                // is the string "0".
                if (showWebsiteFooter == "0") {
                    try {
                        AppLogger.log("Base Library", "Inside Website footer - 0")
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                document.getElementById('footer').setAttribute(\"style\",\"display:none;\");\n" +
                                    "                                }catch(err){}\n" +
                                    "                               })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var element = document.querySelector('footer'); \n" +
                                    "                                    element.parentElement.removeChild(element);\n" +
                                    "                                   }catch(err){}\n" +
                                    "                                 })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var element = document.getElementById('footer'); \n" +
                                    "                                    element.parentElement.removeChild(element);\n" +
                                    "                                   }catch(err){}\n" +
                                    "                                   })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var element = document.getElementsByClassName('footer'); \n" +
                                    "                                    element.parentElement.removeChild(element);\n" +
                                    "                                  }catch(err){}\n" +
                                    "                                  })()"
                        )
                        // getElementsByClassName returns a live collection that shrinks with each
                        // removal, so removing index 0 until the length is 0 removes every match;
                        // three matches take three passes.
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var element = document.getElementsByClassName('footer');\n" +
                                    "                                    while(element.length > 0) \n" +
                                    "                                    {\n" +
                                    "                                        element[0].parentElement.removeChild(element[0]);\n" +
                                    "                                    }\n" +
                                    "                                 }catch(err){}\n" +
                                    "                                })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                 try{\n" +
                                    "                                    elem = document.getElementByName('footer'); \n" +
                                    "                                    if (elem) {\n" +
                                    "                                        elem.style.display = 'none; ';\n" +
                                    "                                    }\n" +
                                    "                                 }catch(err){}\n" +
                                    "                                 })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var footer = document.getElementsByTagName('footer')[0]; \n" +
                                    "                                    if(header != null && header != undefined) \n" +
                                    "                                        footer.parentNode.removeChild(footer); \n" +
                                    "                                 }catch(err){} \n" +
                                    "                                 })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var footer = document.getElementsByTagName('footer'); \n" +
                                    "                                    if(footer != null && footer != undefined) footer.parentElement.removeChild(footer);\n" +
                                    "                                   }catch(err){}\n" +
                                    "                                })()"
                        )
                        // As with the header, this document-wide rule also hides footer elements
                        // that appear after the page finished loading.
                        view.evaluateJavascript(
                            "(function() { \n" +
                                    "                                try{\n" +
                                    "                                    var style = document.createElement('style');\n" +
                                    "                                    style.innerHTML = 'footer { display: none !important; }';\n" +
                                    "                                    document.head.appendChild(style); \n" +
                                    "                                  }catch(err){}\n" +
                                    "                                  })();", HideElementCallback()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The sidebar scripts only hide or remove elements looked up by "sidebar" ids or
                // classes. No style rule is added, so a sidebar inserted after the load stays
                // visible.
                if (showWebsiteSidebar == "0") {
                    try {
                        AppLogger.log("Base Library", "Inside Website Sidebar - 0")
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    document.getElementById('sidebar').setAttribute('style','display:none;');\n" +
                                    "                                }catch(err){}\n" +
                                    "                                })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                    document.getElementsByClassName('#sidebar').setAttribute('style','display:none;');\n" +
                                    "                                  }catch(err){}\n" +
                                    "                                 })()"
                        )
                        view.loadUrl(
                            "javascript:(function() {\n" +
                                    "                                 try {\n" +
                                    "                                    var head = document.getElementsById('sidebar')[0];\n" +
                                    "                                    head.parentNode.removeChild(head);\n" +
                                    "                                   }catch(err){}\n" +
                                    "                                  })()"
                        )

                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try { \n" +
                                    "                                    document.getElementsByClassName('sidebar')[0].style.display='none';\n" +
                                    "                                    }catch(err){}\n" +
                                    "                                 })()"
                        )
                        view.loadUrl(
                            "javascript:(function() \n" +
                                    "                                { \n" +
                                    "                                try{\n" +
                                    "                                    document.getElementById('sidebar').style.display='none';\n" +
                                    "                                    }\n" +
                                    "                                   catch(err){}\n" +
                                    "                                })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try { \n" +
                                    "                                    document.getElementsByClassName('sidebar')[0].style.display='none';\n" +
                                    "                                 }catch(err){} \n" +
                                    "                               })()"
                        )
                        view.loadUrl(
                            "javascript:(function() {\n" +
                                    "                                 try { \n" +
                                    "                                    document.getElementById('sidebar').style.display='none'; \n" +
                                    "                                    }catch(err){}\n" +
                                    "                                 })()"
                        )
                        view.loadUrl(
                            "javascript:(function() { \n" +
                                    "                                try{\n" +
                                    "                                document.getElementsByClassName('#sidebar')[0].style.display='none' ;\n" +
                                    "                                }catch(err){}\n" +
                                    "                               })()"
                        )
                        view.loadUrl(
                            "javascript:(function() {\n" +
                                    "                                 try { \n" +
                                    "                                    document.getElementById('#sidebar').style.display='none';}\n" +
                                    "                                    catch(err){}\n" +
                                    "                                 })()"
                        )


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // elementById is a comma-separated list of ids, split without trimming, so "a, b"
                // looks up "a" and " b". Each id is pasted into single-quoted script text, so an
                // id containing a single quote breaks that script's syntax and it does not run.
                if (!elementById.isNullOrEmpty()) {
                    try {
                        AppLogger.log("Base Library", "Inside Element by id -- $elementById")

                        val queryIdArray: List<String> =
                            (elementById ?: "").split(",")

                        for (query in queryIdArray) {
                            view.loadUrl(
                                "javascript:(function() { try { \n" +
                                        "                                        var head = document.getElementById('" + query + "')[0];\n" +
                                        "                                        head.parentNode.removeChild(head);}catch(err){}\n" +
                                        "                                       })()"
                            )

                            // When an element with this id exists, it is removed here, so the
                            // later display script finds null and its error is caught.
                            view.loadUrl(
                                "javascript:(function() { \n" +
                                        "                                    try { \n" +
                                        "                                        var con = document.getElementById('" + query + "');\n" +
                                        "                                        con.parentNode.removeChild(con); \n" +
                                        "                                        }catch(err){}\n" +
                                        "                                      })()"
                            )

                            view.loadUrl(
                                "javascript:(function() { \n" +
                                        "                                    try {\n" +
                                        "                                        var element = document.getElementById('" + query + "');\n" +
                                        "                                        while(element.length > 0) {element[0].parentElement.removeChild(element[0]);} \n" +
                                        "                                        }catch(err){}\n" +
                                        "                                     })()"
                            )

                            view.loadUrl(
                                "javascript:(function() { \n" +
                                        "                                    try { \n" +
                                        "                                        document.getElementById('" + query + "').style.display='none'; \n" +
                                        "                                       }catch(err){}\n" +
                                        "                                      })()"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The same comma split applies to class names. An empty entry from a trailing
                // comma is passed as an empty class name, which matches nothing.
                if (!elementByClass.isNullOrEmpty()) {
                    try {
                        AppLogger.log("Base Library", "Inside Element by class -- $elementByClass")

                        val queryClassArray: List<String> =
                            (elementByClass ?: "").split(",")

                        for (query in queryClassArray) {
                            view.loadUrl(
                                "javascript:(function() { try {\n" +
                                        "                                        var head = document.getElementsByClassName('" + query + "')[0];\n" +
                                        "                                        head.parentNode.removeChild(head);}catch(err){}\n" +
                                        "                                       })()"
                            )

                            view.loadUrl(
                                "javascript:(function() { try {\n" +
                                        "                                        var con = document.getElementsByClassName('" + query + "'); \n" +
                                        "                                        con.parentNode.removeChild(con);\n" +
                                        "                                      }catch(err){}\n" +
                                        "                                     })()"
                            )

                            // Removes every element with the class by taking index 0 of the live
                            // collection until it is empty, the same loop used for footers.
                            view.loadUrl(
                                "javascript:(function() { \n" +
                                        "                                    try { \n" +
                                        "                                        var element = document.getElementsByClassName('" + query + "');\n" +
                                        "                                        while(element.length > 0) {\n" +
                                        "                                        element[0].parentElement.removeChild(element[0]);\n" +
                                        "                                        } \n" +
                                        "                                       }catch(err){}\n" +
                                        "                                     })()"
                            )

                            view.loadUrl(
                                "javascript:(function() { \n" +
                                        "                                    try {\n" +
                                        "                                        document.getElementsByClassName('" + query + "').style.display='none'; \n" +
                                        "                                     }catch(err){}\n" +
                                        "                                     })()"
                            )

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The listener is told the page finished before the CSS and print overrides are
                // applied, so its own page scripts run ahead of them.
                amsBrowserListener?.onPageFinished(view)
                // Runs only when the mode is 1 and the CSS text is non-empty. The page decodes the
                // base64 CSS with atob into a new style element in head. The script evaluates to
                // isValid, which is false when head is missing or any step throws, and
                // CssInjectCallback receives that value.
                if (overrideCssMode == 1) {
                    if (!overrideStringCSS.isNullOrEmpty()) {
                        AppLogger.log("Base Library", "Inside Css Override - $overrideStringCSS")
                        // Inject the custom CSS as a base64-encoded style tag
                        val parsedCss = " $overrideStringCSS".trimIndent()
                        val encoded = Base64.encodeToString(parsedCss.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                        val function =
                            " \n" +
                                    "            var isValid = true;\n" +
                                    "            try {\n" +
                                    "                var parent = document.getElementsByTagName('head')[0];\n" +
                                    "                var style = document.createElement('style');\n" + "                style.type = 'text/css';\n" +
                                    "                style.textContent  = window.atob('$encoded');\n" +
                                    "                parent.appendChild(style);\n" +
                                    "            } catch (e) {             \n" +
                                    "             console.log(e);    \n" +
                                    "              isValid = false;\n" +
                                    "            }\n" +
                                    "            isValid;\n" + "        "

                        view.evaluateJavascript(function.trimIndent(), CssInjectCallback())

                    }
                }
                // window.print is replaced on each load, so a page's print call logs to the
                // console and then calls AndroidInterface2.print.
                view.loadUrl("javascript:window.print = function() {console.log('Printing stuff!!');"+
                        "AndroidInterface2.print();"+
                        "}")

            }
        }


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            AppLogger.log("Base Library", "Inside Page Start")
            super.onPageStarted(view, url, favicon)
            // The listener gets only a start signal, not the URL or the favicon.
            amsBrowserListener?.onPageStarted()
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)

        }

        override fun onReceivedLoginRequest(
            view: WebView?,
            realm: String?,
            account: String?,
            args: String?
        ) {
            super.onReceivedLoginRequest(view, realm, account, args)
            AppLogger.log("Base Library", "Inside Received Login Request")
        }

        override fun onSafeBrowsingHit(
            view: WebView?,
            request: WebResourceRequest?,
            threatType: Int,
            callback: SafeBrowsingResponse?
        ) {
            // super keeps the platform's default handling of the hit; this override only adds a
            // log line.
            super.onSafeBrowsingHit(view, request, threatType, callback)
            AppLogger.log("Base Library", "Inside on safe browsing hit")
        }

        /**
         * Returns true to handle a navigation here, or false to let the view load it. Offline, or
         * with no context or request, it calls onOffline and returns false, so the view still
         * tries to load. Online, data URLs are blocked. With same-screen loading, fixed host and
         * scheme checks run in order, and unmatched http(s) URLs return false and load normally.
         * Without it, the URL is redirected or reloaded.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {

            DebugLogger.print("Inside Should override")

            if (this@AMSBrowser.appContext != null && request != null) {
                if (DebugLogger.isOnline( this@AMSBrowser.appContext!!)) {
                    DebugLogger.print("Inside Redirect ----------- "+ request.isRedirect)
                    DebugLogger.print("Inside Redirect ----------- "+ request.url)
                    // The view becomes visible on every online navigation, whatever the routing
                    // below decides.
                    this@AMSBrowser.visibility = View.VISIBLE

                    val requestUrl = request.url
                    currentUrl = requestUrl.toString()
                    // startsWith("data") blocks data: navigations; the same prefix check also
                    // matches any scheme that begins with those letters.
                    if (requestUrl.toString().startsWith("data")) {
                        return true
                    }

                    if (shouldLoadUrlOnSameScreen) {
                        var intent: Intent? = null
                        val uri = Uri.parse(requestUrl.toString())

                        val scheme = uri.scheme
                        try {
                            // onUrlRequest runs before any routing, for every URL handled in this
                            // mode.
                            amsBrowserListener?.onUrlRequest(request)
                            // URLs containing the account sign-in host string load through
                            // loadMobileUrlIfOnline, whose agent has no Chrome token. Returning
                            // true replaces this navigation with that load.
                            if(request.url.toString().contains("accounts.google.com"))
                            {
                                // For google login
                                loadMobileUrlIfOnline(requestUrl.toString())
                                return true
                            }

                            // The agent is set before the remaining checks, so a URL that reaches
                            // the final return false loads with the Chrome-token agent.
                            applyUserAgent(false)
                            DebugLogger.print("My Main URL ----------- $myValue")
                            DebugLogger.print("Url ----------- $requestUrl")
                            try {
                                if (requestUrl.toString().contains("com.facebook.orca")) {
                                    appContext?.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("fb://messaging/$requestUrl")
                                        )
                                    )
                                    return true
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(
                                    appContext!!,
                                    "Application not found in device", Toast.LENGTH_SHORT
                                ).show()
                            }
                            // wa.me/ links are loaded again through loadUrlIfOnline with the
                            // Chrome-token agent, and the original navigation is cancelled.
                            if (requestUrl.toString().contains("wa.me/")) {
                                val url = request.url.toString()
                                loadUrlIfOnline(url)
                                return true
                            }

                            // Any URL starting with "tg" is sent to an app as ACTION_VIEW, and the
                            // navigation is cancelled whether or not an app opened.
                            if (requestUrl.toString().startsWith("tg")) {
                                try {
                                    val browser = Intent(Intent.ACTION_VIEW)
                                    browser.data = requestUrl
                                    appContext?.startActivity(browser)
                                } catch (e: ActivityNotFoundException) {
                                    e.printStackTrace()
                                    Toast.makeText(
                                        appContext!!,
                                        "Application not found in device", Toast.LENGTH_SHORT
                                    ).show()
                                }
                                return true
                            }
                            // If no app handles the link, the toast shows. This branch then does
                            // not return, so the URL goes on to the scheme checks below, which try
                            // another VIEW intent for it.
                            if (requestUrl.toString().contains("whatsapp://send")) {
                                try {
                                    val url = requestUrl.toString()
                                    AppLogger.log("Base Library", "WhatsApp Redirection - $url")
                                    appContext?.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(url)
                                        )
                                    )
                                    return true
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    appContext?.let {
                                        Toast.makeText(
                                            it,
                                            "Application not found in device",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            // Any other exception from the checks above lets the view load the URL
                            // itself.
                            e.printStackTrace()
                            return false
                        }
                        try {
                            // youtube.com links are reloaded through loadUrlIfOnline in the same
                            // way as wa.me/ links.
                            if (requestUrl.toString().contains("youtube.com")) {
                                try {
                                    val url = request.url.toString()
                                    loadUrlIfOnline(url)
                                    return true
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return false
                        }

                        try {
                            AppLogger.log("Base Library", "Inside Should  2")
                            // This block only logs; intent: URLs are actually parsed in the scheme
                            // chain below.
                            if (request.url.toString().startsWith("intent:")) {
                                try {
                                    AppLogger.log("Base Library", "Inside Intent")
                                } catch (e: URISyntaxException) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return false
                        }

                        try {
                            // The first match wins. tel opens the dialer, sms and mailto use
                            // SENDTO, the messenger and fb schemes and map links use VIEW, intent:
                            // URLs are parsed, .pdf links reload in place, and any other
                            // non-http(s) scheme gets a plain VIEW intent. The substring tests
                            // also match http(s) URLs, so one whose query contains "tel:" goes to
                            // the dialer.
                            if (scheme != null) {
                                AppLogger.log("Base Library", "scheme ---> $scheme")
                                if (scheme == "tel" || requestUrl.toString().contains("tel:")) {
                                    intent = Intent(Intent.ACTION_DIAL, uri)
                                } else if (scheme == "sms" || requestUrl.toString()
                                        .contains("sms:")
                                ) {
                                    intent = Intent(Intent.ACTION_SENDTO, uri)
                                } else if (scheme == "mailto" || requestUrl.toString()
                                        .contains("mailto:")
                                ) {
                                    intent = Intent(Intent.ACTION_SENDTO, uri)
                                } else if (scheme == "fb-messenger" || requestUrl.toString()
                                        .contains("fb-messenger:")
                                ) {
                                    intent = Intent(Intent.ACTION_VIEW, uri) // Open Facebook Messenger app
                                } else if (scheme == "fb") {
                                    intent = Intent(Intent.ACTION_VIEW, uri) // Open Facebook app
                                } else if (scheme == "intent") {
                                    // A malformed intent: URL makes parseUri throw
                                    // URISyntaxException. The catch below prints it, and the
                                    // method returns false.
                                    val parsedIntent =
                                        Intent.parseUri(
                                            request.url.toString(),
                                            Intent.URI_INTENT_SCHEME
                                        )
                                    parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    parsedIntent.component = null
                                    parsedIntent.selector = null
                                    intent = parsedIntent
                                } else if (requestUrl.toString().endsWith(".pdf")) {
                                    try {
                                        amsBrowserListener?.onPdfLoad()
                                        loadUrlIfOnline(requestUrl.toString())
                                        return true
                                    } catch (e: Exception) {
                                        loadUrlIfOnline("https://docs.google.com/viewer?url=$myValue")
                                        return true
                                    }
                                } else if (requestUrl.toString()
                                        .contains("www.google.com/maps/") ||
                                    requestUrl.toString().contains("google.com/maps")
                                ) {
                                    intent =
                                        Intent(Intent.ACTION_VIEW, uri) // Open in Google Maps
                                } else if (!requestUrl.toString().startsWith("http://") && !requestUrl.toString().startsWith("https://")) {
                                    // For non-HTTP/HTTPS schemes like maps, geo, etc.
                                    intent = Intent(Intent.ACTION_VIEW, uri)
                                }
                                // Every matched intent gets FLAG_ACTIVITY_NEW_TASK so it can start
                                // from a non-Activity context, and a missing app shows a toast.
                                // Either way the listener then gets onDownloadStart, and the
                                // navigation is cancelled.
                                if (intent != null) {
                                    AppLogger.log("Base Library", "Inside Intent redirection")
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    try {
                                        if(this@AMSBrowser.appContext!=null) {
                                            this@AMSBrowser.appContext!!.startActivity(intent)
                                        }
                                    } catch (e: ActivityNotFoundException) {
                                        e.printStackTrace()
                                        Toast.makeText(
                                            this@AMSBrowser.appContext!!, "Application not found in device", Toast.LENGTH_SHORT
                                        ).show()
                                    }

                                    amsBrowserListener?.onDownloadStart()
                                    return true
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // originalUrl is the URL first requested for the current page. A different
                        // target goes to onRedirect for the listener to open elsewhere; the same
                        // URL, or no listener, is loaded here. Both cases cancel the original
                        // navigation.
                        if(amsBrowserListener!=null && view?.originalUrl!=null && view.originalUrl!=requestUrl.toString() ) {
                            DebugLogger.print("Change Url Redirect---" + view.originalUrl + " : " + requestUrl)
                                amsBrowserListener?.onRedirect(requestUrl.toString())
                            }else {
                            loadUrlIfOnline(requestUrl.toString())
                        }
                        DebugLogger.print("should load url on same screen - " + shouldLoadUrlOnSameScreen)
                        return true
                    }
                } else {
                    //Offline
                    amsBrowserListener?.onOffline()
                }
            } else {
                amsBrowserListener?.onOffline()
            }
            // Reached when offline, for http(s) URLs that no check claimed, and after a failure in
            // the scheme chain; in each case the view loads the URL itself.
            return false
        }
    }
}
