/*
 * Binds side menu items into rows with a title, up and down arrows, a separator and a nested list
 * for children. Each bind resets the row's shared parts, because holders are recycled. The click
 * routing depends on the expandable flag and on whether the item has children. Expanding builds a
 * new flat MenuAdapter for the row's visible children. The child adapter inherits this adapter's
 * colours and flags, and its clicks go to onItemOpen.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ColorItem
import app.theme.ThemeColors
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.defaultData.CustomProMenus as MenuItem

/**
 * The side menus' item list: an expandable list shows a row's children under it, a flat one
 * passes row clicks to onItemClick and a children arrow to the listener; children open through onItemOpen.
 */
class MenuAdapter(
    private val items: List<MenuItem>,
    private val context: Context,
    @JvmField val expandable: Boolean,
    private val isMenuInList: Boolean,
    private val isBottomEnableForMenuInList: Boolean,
    private val textColor: Int?,
    private val separatorColor: Int?,
    @JvmField val onItemClick: (MenuItem) -> Unit,
    private val onItemOpen: (MenuItem) -> Unit
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    @JvmField
    var listener: MenuItemListener? = null
    /**
     * When set, this colour overrides the textColor passed to the constructor. expandItem copies
     * it into each child adapter, so nested rows keep the same colour.
     */
    var txtColor: ColorItem? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val title: TextView = view.requireViewById(R.id.tv_menu_title)
        @JvmField val arrowDown: ImageView = view.requireViewById(R.id.iv_arrow_down)
        @JvmField val arrowUp: ImageView = view.requireViewById(R.id.iv_arrow_up)
        @JvmField val detailsView: RecyclerView = view.requireViewById(R.id.rv_menu_children)
        @JvmField val separator: View = view.requireViewById(R.id.view_menu_separator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.ams_menu_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.item_title.ifEmpty { item.item_name ?: "" }
        (txtColor?.let { ThemeColors.resolveColor(it).toArgb() } ?: textColor)?.let { holder.title.setTextColor(it) }
        // The arrows take the title's current colour after the override above. Without any colour
        // given, they match the layout's default text colour.
        holder.arrowDown.setColorFilter(holder.title.currentTextColor)
        holder.arrowUp.setColorFilter(holder.title.currentTextColor)
        // The separator follows only isBottomEnableForMenuInList; isMenuInList is only handed on
        // to child adapters.
        holder.separator.visibility = if (isBottomEnableForMenuInList) View.VISIBLE else View.GONE
        separatorColor?.let { holder.separator.setBackgroundColor(it) }
        // These views are hidden on every bind, because a recycled holder may still show a child
        // list expanded by an earlier item.
        holder.detailsView.visibility = View.GONE
        holder.arrowUp.visibility = View.GONE
        val hasChildren = !item.children.isNullOrEmpty()
        holder.arrowDown.visibility = if (hasChildren) View.VISIBLE else View.GONE
        // Only an expandable list gives a childless row a direct onItemClick. Every other row,
        // including all rows of a flat list, gets an ExpandClickListener with this adapter, holder
        // and position.
        if (expandable && !hasChildren) {
            holder.itemView.setOnClickListener { onItemClick(item) }
        } else {
            holder.itemView.setOnClickListener(ExpandClickListener(this, holder, position, item))
        }
        // In a flat list, a row with children also gets an arrow click of its own, with 0 as the
        // first argument.
        if (!expandable && hasChildren) holder.arrowDown.setOnClickListener(ItemClickListener(0, this, item))
    }

    /** Lists the row's shown children (status 1) in its details view. */
    fun expandItem(holder: ViewHolder, position: Int) {
        // Only children with status 1 are listed; null children give an empty list.
        val children = items[position].children.orEmpty().filter { it.status == 1 }
        holder.detailsView.layoutManager = LinearLayoutManager(context)
        // A new layout manager and adapter are attached on each expansion. The child list is never
        // expandable, and both of its callbacks are onItemOpen, so a child row's click always
        // opens it.
        holder.detailsView.adapter = MenuAdapter(
            children, context, false, isMenuInList, isBottomEnableForMenuInList,
            textColor, separatorColor, onItemOpen, onItemOpen
        ).also { it.txtColor = txtColor }
    }
}
