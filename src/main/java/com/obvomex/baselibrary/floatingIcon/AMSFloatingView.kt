package com.obvomex.baselibrary.floatingIcon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import coil.compose.AsyncImage
import com.obvomex.wordpress.R
import floatingchat.FloatingChatValue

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
        composeView = requireViewById<ComposeView>(R.id.chat_compose)
    }

    /** Draws the chat button: the icon from its URL on the background colour(s), tinted by iconColor. */
    fun setContent(state: FloatingChatValue) {
        val background = with(ThemeColors) { state.backgroundColor?.colors.orEmpty().map { it.toColor() } }
        val tint = state.iconColor?.let { with(ThemeColors) { it.toColor() } }
        composeView.setContent {
            val brush = when {
                background.size > 1 -> Brush.linearGradient(background)
                else -> Brush.linearGradient(List(2) { background.firstOrNull() ?: Color.Black })
            }
            Box(
                Modifier.fillMaxSize().clip(CircleShape).background(brush),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = state.value,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    colorFilter = tint?.let { ColorFilter.tint(it) }
                )
            }
        }
    }
}
