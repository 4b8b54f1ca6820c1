package app.dashboard.dao

import app.entity.PrimaryMenuEntity
import app.entity.SecondaryMenuEntity

/**
 * Blocking access to the primary_menu and secondary_menu tables (implemented by MenuDaoImpl).
 */
interface MenuDao {
    /**
     * Each menu level has its own save and get pair, one per table.
     */
    fun saveSecondaryMenus(secondaryMenus: ArrayList<SecondaryMenuEntity>)
    fun getSecondaryMenus(): ArrayList<SecondaryMenuEntity>
    fun savePrimaryMenus(primaryMenus: ArrayList<PrimaryMenuEntity>)
    fun getPrimaryMenus(): ArrayList<PrimaryMenuEntity>
}
