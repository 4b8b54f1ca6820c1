/*
 * Entry screen that chooses its first fragment from a stored admin token. An empty token shows
 * GettingStartedFragment, and any other value shows MyAppsFragment. The token is also copied into
 * ViewUtils.authToken, where other screens can read it. Each resume draws the layout edge to edge
 * under a transparent status bar with dark icons. Destroying the activity stops LoginService if
 * the activity manager lists it as running.
 */
package com.obvomex.wordpress.ui.activities

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import app.util.ViewUtils
import com.obvomex.wordpress.R
import com.obvomex.wordpress.services.LoginService
import app.dashboard.GettingStartedFragment
import app.dashboard.MyAppsFragment
import com.obvomex.wordpress.databinding.ActivityAuthBinding

class AuthActivity : AppCompatActivity() {

    lateinit var binding : ActivityAuthBinding
    lateinit var parentLayout : ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth)
        // A missing key yields the empty default, which sends the user to GettingStartedFragment
        // below.
        ViewUtils.authToken = getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("admin_token", "").toString()
        val token = ViewUtils.authToken
        parentLayout = binding.clParent

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, so adding one again would stack a duplicate in the container.
        if (savedInstanceState == null) supportFragmentManager.commit {
            if(token.isEmpty()){
                add(R.id.container, GettingStartedFragment())
            }else{
                replace(R.id.container, MyAppsFragment())
            }
        }
    }

    override fun onDestroy() {
        val intent = Intent(this, LoginService::class.java)
        if (isServiceRunning(LoginService::class.java)) {
            stopService(intent)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)

        // The listener returns the insets unchanged, so the parent applies no padding for the
        // system bars and its children still receive the insets.
        ViewCompat.setOnApplyWindowInsetsListener(
            parentLayout,
            OnApplyWindowInsetsListener { v: View, insets: WindowInsetsCompat ->
                insets
            })
    }

    @Suppress("DEPRECATION")
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans every running service the system reports and matches on the fully qualified class
        // name.
        for (service in manager.getRunningServices(Integer.MAX_VALUE))
            if (serviceClass.name == service.service.className) {
                return true
            }
        return false
    }
}
