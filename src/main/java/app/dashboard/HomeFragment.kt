/*
 * Shows only an empty FrameLayout. Once its view exists, it launches HomeActivity and finishes the
 * current activity.
 */
package app.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.obvomex.wordpress.ui.activities.HomeActivity

/**
 * Hands the start over to HomeActivity, passing on its "fromStart" argument, and closes the host.
 */
class HomeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val intent = Intent(activity, HomeActivity::class.java)
        // A missing argument or missing arguments pass false.
        intent.putExtra("fromStart", arguments?.getBoolean("fromStart") ?: false)
        // NEW_TASK together with CLEAR_TASK clears the existing task, so HomeActivity starts as
        // its root and Back cannot return to the host.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
