package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Pads the view by the system bars' insets, as the window draws under them. */
class InsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // This replaces any padding the view had. Insets are returned unconsumed so children still
        // receive them.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
