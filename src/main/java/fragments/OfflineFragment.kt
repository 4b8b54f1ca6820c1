/*
 * Builds the offline screen in code, with no layout file: a vertical, centred column on the
 * theme's body colour holding the no-internet image and the network_offline text.
 */
package fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import app.theme.ThemeColors
import com.obvomex.wordpress.R

/** Covers the home tabs while the device is offline and offline mode is off: the no-internet image and message. */
class OfflineFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // Clickable so that taps are taken here and do not reach the tabs underneath.
            isClickable = true
            setBackgroundColor(ThemeColors.bodyBackgroundColor.toArgb())
            addView(ImageView(context).apply { setImageResource(ThemeColors.getNoInternetImageRes()) })
            addView(TextView(context).apply {
                text = context.getString(R.string.network_offline)
                gravity = Gravity.CENTER
                setTextColor(ThemeColors.textPrimary.toArgb())
                // These padding values are raw pixels, not dp, so the gap around the message
                // varies with screen density.
                setPadding(48, 24, 48, 24)
            })
        }
    }
}
