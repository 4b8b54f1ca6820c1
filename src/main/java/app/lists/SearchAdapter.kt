/*
 * Lists strings, one per menu_search_list row, and tints the text and both icons for the current
 * theme each time a row is bound.
 */
package app.lists

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.theme.ThemeMode
import com.obvomex.wordpress.R

/**
 * Adapter for the search list; clicking an entry's text reports it through onItemClick, and its
 * end icon removes it from items in place, so the caller's list is changed too, and stores the rest.
 */
class SearchAdapter constructor(
    var items: ArrayList<String>,
    val context: Context,
    val title: String,
    val onItemClick: (String) -> Unit,
) : RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

    /**
     * All three views must exist in menu_search_list, or the !! throws when the holder is created.
     */
    class SearchViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val searchText: TextView = view.findViewById(R.id.tv_search)!!
        val endIcon: ImageView = view.findViewById(R.id.iv_search_end)!!
        val leftIcon: ImageView = view.findViewById(R.id.iv_search_left)!!
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view =
            SearchViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.menu_search_list, parent, false),
            )
        return view
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val recentItem = items[position]
        holder.searchText.text = recentItem
        // The lambda captures the string itself, so a click reports the text shown even if
        // positions later shift.
        holder.searchText.setOnClickListener {
            onItemClick(recentItem)
        }
        // The removal handler gets the position from this bind, so it acts on the index the row
        // had when it was last bound.
        holder.endIcon.setOnClickListener(RemoveItemClickListener(this, position))
        // Colours read ThemeColors.theme on every bind, so rows bound again after a theme change
        // pick up the new colours.
        holder.searchText.setTextColor(
            (if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray26).toArgb()
        )
        holder.endIcon.setColorFilter(
            (if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.gray128 else ThemeColors.gray176).toArgb()
        )
        holder.leftIcon.setColorFilter(
            (if (ThemeColors.theme == ThemeMode.DARK) ThemeColors.white else ThemeColors.gray111).toArgb()
        )
    }
}
