/*
 * Pages apps into list rows that show a rounded icon, a name, an ID label and a technology. It
 * uses the same appId-based diffing as the grid adapter. Clicks look up the holder's position when
 * they happen and go to ListItemClickListener with this adapter.
 */
package app.myapps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.wordpress.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import androidx.paging.PagingDataAdapter

class AppListAdapter(
    val context: Context,
    val onItemClick: (MyApp) -> Unit
) :
    PagingDataAdapter<MyApp, AppListAdapter.AppViewHolder>(AppDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_apps_list_background, parent, false)
        return AppViewHolder(view)
    }

    /**
     * Every call to getItem(position) looks the item up again, so all fields come from the same position
     * but nothing is cached.
     */
    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        // The options are rebuilt on each bind, and RoundedCorners(40) gives a 40-pixel radius on
        // the bitmap.
        val options: RequestOptions = RequestOptions()
            .transform(RoundedCorners(40))

        Glide.with(context)
            .asBitmap()
            .apply(options)
            .load(getItem(position)?.iconUrl)
            .into(holder.logoImage)

        // Each getItem may return null for a placeholder; a null name or technology shows as empty
        // text.
        holder.nameText.text = getItem(position)?.name
        // String concatenation turns a null appId into "ID: null", and an id of 42 into "ID: 42".
        holder.idText.text = "ID: " + getItem(position)?.appId
        holder.technologyText.text = getItem(position)?.technology
        // The listener reads the holder's current position at click time, so it follows items
        // that move without a rebind.
        holder.rootView.setOnClickListener { view ->
            val currentPosition = holder.bindingAdapterPosition
            // A holder with no adapter position reports NO_POSITION, and its click is ignored.
            if (currentPosition != RecyclerView.NO_POSITION) {
                ListItemClickListener(this, currentPosition).onClick(view)
            }
        }
    }

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logoImage: ImageView = itemView.findViewById(R.id.img_logo)
        val nameText: TextView = itemView.findViewById(R.id.txt_app_name)
        val idText: TextView = itemView.findViewById(R.id.txt_app_id)
        val technologyText: TextView = itemView.findViewById(R.id.txt_technology)
        val rootView: ConstraintLayout = itemView.findViewById(R.id.root_view)
    }

    companion object {
        private val AppDiffCallback = object : DiffUtil.ItemCallback<MyApp>() {
            override fun areContentsTheSame(
                oldItem: MyApp,
                newItem: MyApp
            ): Boolean {
                // With no equals override on MyApp, this compares references, so a new object with
                // equal fields is still treated as changed.
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: MyApp, newItem: MyApp): Boolean {
                // Identity is appId alone, and null equals null, so apps without ids match each
                // other.
                return oldItem.appId == newItem.appId
            }
        }
    }
}
