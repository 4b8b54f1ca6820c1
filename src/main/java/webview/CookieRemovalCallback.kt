package webview

import android.webkit.ValueCallback

/** Callback for CookieManager.removeAllCookies; the result is not needed. */
class CookieRemovalCallback : ValueCallback<Boolean> {
    /**
     * Left empty: removal runs either way, and value only says whether any cookie was removed.
     */
    override fun onReceiveValue(value: Boolean?) {
    }
}
