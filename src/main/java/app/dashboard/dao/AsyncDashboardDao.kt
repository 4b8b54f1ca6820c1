package app.dashboard.dao

import app.entity.DashboardItemEntity

/**
 * Blocking access to the async_dashboard table (implemented by AsyncDashboardDaoImpl).
 */
interface AsyncDashboardDao {
    /**
     * Blocking like every call here, so it belongs off the main thread.
     */
    fun insertAll(list: ArrayList<DashboardItemEntity>)
    fun getAll(): ArrayList<DashboardItemEntity>
    fun clearAll()
}
