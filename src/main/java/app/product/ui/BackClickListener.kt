/*
 * Sends a back-button tap to the title bar's listener, picking the web-view bar's callback or the
 * plain bar's by the target's runtime type.
 */
package app.product.ui

import android.view.View
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar

/** Click on a title bar's back button (action 2): tells its listener BACK was pressed. */
class BackClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 2) {
            // A target of neither type fails the cast, and a null listener skips the call; either
            // way the tap does nothing.
            try {
                if (target is AMSWebViewTitleBar) {
                    target.titleBarListener?.onTitleBarClick(AMSTitleBar.LeftButton.BACK)
                } else {
                    (target as AMSTitleBar).listener?.onLeftButtonClick(AMSTitleBar.LeftButton.BACK)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
