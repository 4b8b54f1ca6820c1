/*
 * Grid cells for side menu items, one per entry of items, in list order. A cell shows the item's
 * title and a click handler. The handler is chosen when the click happens, from the item's
 * children at that moment.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem

/**
 * The side menus' items as grid cells: a cell with children opens through onItemOpen, any other
 * through onItemClick. config is the menu's settings object (AppTheme or SideMenu).
 */
class GridMenuAdapter(
    private val items: List<MenuItem>,
    config: Any,
    isPrimary: Boolean,
    private val context: Context,
    private val onItemClick: (MenuItem) -> Unit,
    private val onItemOpen: (MenuItem) -> Unit
) : RecyclerView.Adapter<GridMenuAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the inflated layout lacks this id, so the grid item layout
         * must keep it.
         */
        val title: TextView = view.requireViewById(R.id.tv_menu_grid_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.ams_menu_grid_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // An empty item_title falls back to item_name, and a null name shows an empty title.
        holder.title.text = item.item_title.ifEmpty { item.item_name ?: "" }
        holder.itemView.setOnClickListener {
            // Null or empty children count as a leaf; any child, even one that is hidden, routes
            // the click to onItemOpen.
            if (item.children.isNullOrEmpty()) onItemClick(item) else onItemOpen(item)
        }
    }
}
