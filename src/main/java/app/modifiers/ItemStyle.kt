package app.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** A category tile's rounded corners. */
fun Modifier.itemStyle(): Modifier = clip(RoundedCornerShape(10.dp))
