/*
 * Checkout host screen that shows SplashFragment in its container on first creation. Before that,
 * it sets up edge-to-edge drawing: layout flags, a transparent status bar with dark icons, and a
 * decor view that no longer fits system windows.
 */
package com.obvomex.wordpress.ui.activities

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
import androidx.fragment.app.commit
import com.obvomex.wordpress.R
import app.dashboard.SplashFragment

class CheckoutActivity : AppCompatActivity() {

    lateinit var parentLayout : ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)

        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)

        parentLayout = findViewById(R.id.cl_parent)

        // Passing the insets through untouched keeps the parent from applying them as padding, so
        // content stays behind the transparent status bar.
        ViewCompat.setOnApplyWindowInsetsListener(
            parentLayout,
            OnApplyWindowInsetsListener { v: View, insets: WindowInsetsCompat ->
                insets
            })

        // This is skipped on recreation, when the saved fragment is restored instead of a second
        // SplashFragment being added.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.container, SplashFragment())
            }
        }
    }
}
