package app.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter for one row layout: each row is inflated from layoutRes and handed to
 * binder with its position, item and the whole list. autoHid is kept as given (callers pass false).
 */
class GenericAdapter<T>(
    private val layoutRes: Int,
    items: List<T>,
    val autoHid: Boolean,
    private val binder: (Int, T, List<*>, View) -> Unit
) : RecyclerView.Adapter<GenericAdapter.RowHolder>() {

    /**
     * Replaced only through setItems; the list passed in is never changed here.
     */
    private var items: List<T> = items

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Each row gets the whole current list along with its own item.
        binder(position, items[position], items, holder.itemView)
    }

    fun setItems(newItems: List<T>) {
        items = newItems
        // Every row is rebound, with no per-item change animation.
        notifyDataSetChanged()
    }
}
