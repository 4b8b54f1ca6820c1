/*
 * Pages apps into grid cells that show a rounded icon and a name. DiffUtil decides which cells
 * change between page loads. Clicks are resolved from the holder's live position and handed, with
 * this adapter, to GridItemClickListener.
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

class AppGridAdapter(
    val context: Context,
    val onItemClick: (MyApp) -> Unit
) :
    PagingDataAdapter<MyApp, AppGridAdapter.AppGridViewHolder>(AppGridDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppGridViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ams_apps_grid_background, parent, false)
        return AppGridViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppGridViewHolder, position: Int) {
        // RoundedCorners(40) gives a 40-pixel radius, and asBitmap loads the icon as a static
        // bitmap. A null item or iconUrl gives Glide a null model.
        val options: RequestOptions = RequestOptions()
            .transform(RoundedCorners(40))

        Glide.with(context)
            .asBitmap()
            .apply(options)
            .load(getItem(position)?.iconUrl)
            .into(holder.logoImage)

        // getItem can return null for a placeholder, which leaves a null name that a TextView
        // shows as empty. getItem also lets the paging library load nearby pages.
        holder.nameText.text = getItem(position)?.name
        // The listener reads the holder's current position at click time, so shifted items stay
        // correct.
        holder.rootView.setOnClickListener { v ->
            val currentPosition = holder.bindingAdapterPosition
            // NO_POSITION means the holder is no longer tied to an adapter position, so the click
            // is dropped.
            if (currentPosition != RecyclerView.NO_POSITION) {
                GridItemClickListener(this, currentPosition).onClick(v)
            }
        }
    }

    class AppGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logoImage: ImageView = itemView.findViewById(R.id.img_app_logo)
        val nameText: TextView = itemView.findViewById(R.id.txt_app_name_grid)
        val rootView: ConstraintLayout = itemView.findViewById(R.id.grid_root)
    }

    companion object {
        /**
         * MyApp does not override equals, so == here is true only for the same instance, and any
         * reloaded object counts as changed content.
         */
        private val AppGridDiffCallback = object : DiffUtil.ItemCallback<MyApp>() {
            override fun areContentsTheSame(
                oldItem: MyApp,
                newItem: MyApp
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: MyApp, newItem: MyApp): Boolean {
                // Items match on appId alone; two apps with null ids also count as the same item.
                return oldItem.appId == newItem.appId
            }
        }
    }
}
