/*
 * Dashboard item record. As a plain class, two instances are equal only when they are the same
 * object, and values may be null.
 */
package app.entity

import com.obvomex.wordpress.network.models.asyncDashboard.Style
import com.obvomex.wordpress.network.models.asyncDashboard.Value

class DashboardItemEntity(
    val order: Int,
    val itemType: String,
    val label: String,
    val position: String,
    val style: Style,
    val values: List<Value>?,
)
