package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvomex.wordpress.R

/**
 * The screen the splash shows when it is offline and has no cached default data.
 */
class LoadPagesFragment : Fragment() {
    /**
     * Built in code from a string resource alone, so this screen shows without a layout, network
     * or cached data.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.no_internet_connection) }
}
