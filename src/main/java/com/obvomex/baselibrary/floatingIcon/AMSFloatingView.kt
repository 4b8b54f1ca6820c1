package com.obvomex.baselibrary.floatingIcon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import com.obvomex.wordpress.R

/**
 * Floating view that hosts a ComposeView inflated from the ams_float_view layout.
 * Uses RelativeLayout for positioning elements.
 */
class AMSFloatingView(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet) {

    /** Compose view hosting the floating content. */
    lateinit var composeView: ComposeView

    /** Initializes the view by inflating the layout and looking up the compose view. */
    init {
        setFitsSystemWindows(true)
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.ams_float_view,
            this,
            true
        )

        // Resolves the ComposeView from the layout just inflated; this must run after inflate,
        // since the id exists only once the layout is attached to this view.
        composeView = findViewById(R.id.chat_compose)
    }
}
