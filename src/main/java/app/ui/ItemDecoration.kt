package app.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

/** A category row's card shadow. */
fun Modifier.itemDecoration(): Modifier = shadow(1.dp, RoundedCornerShape(10.dp), clip = false)
