/*
 * Takes a data URL string from the page and decodes the part after ";base64,". It writes the bytes
 * to a file in the public Downloads folder, named by the shared fileName or else by the current
 * time, then shows a short toast.
 */
package webtools

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream

/** Script bridge "Android": saves a blob download, read by the page as a data URL, to the Downloads folder. */
class JsBridge(private val context: Context) {

    @JavascriptInterface
    fun getBase64FromBlobData(base64Data: String) {
        try {
            val bytes = Base64.decode(base64Data.substringAfter(";base64,"), Base64.DEFAULT)
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!directory.exists()) directory.mkdirs()
            // fileName lives in the companion, so whatever value another part sets there names the
            // next saved file.
            val file = File(directory, fileName ?: "download_${System.currentTimeMillis()}")
            FileOutputStream(file).use { it.write(bytes) }
            Toast.makeText(context, "File Downloaded", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        var mimeType: String? = null
        var fileName: String? = null
    }
}
