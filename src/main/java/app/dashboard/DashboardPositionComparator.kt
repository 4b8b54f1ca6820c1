/*
 * Compares two dashboard items by their position values, converting each with toInt and leaving
 * the ordering itself to ComparisonUtils.compare.
 */
package app.dashboard

import app.comparison.ComparisonUtils
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem
import java.util.Comparator

// Orders dashboard items by their numeric position
class DashboardPositionComparator : Comparator<DashboardDataItem> {
    override fun compare(a: DashboardDataItem, b: DashboardDataItem): Int =
        ComparisonUtils.compare(a.position.toInt(), b.position.toInt())
}
