package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Content of a dropdown menu item that shows a single label
fun DropdownItemContent(label: String): @Composable RowScope.() -> Unit = {
    Text(label)
}
