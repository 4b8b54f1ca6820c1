/*
 * Binds paged product items to inflated card rows in a RecyclerView, with
 * PostListAdapter.PostDiffCallback deciding which rows change between pages. onCreateViewHolder
 * inflates one row layout and caches its child views in a ProductViewHolder. onBindViewHolder then
 * fills that cached holder from the item at the position: click listeners, the HTML description,
 * the star marker and the image's aspect ratio. Because rows are recycled, each bind must
 * overwrite whatever the previous item set on the same views.
 */
package app.product.ui

import app.lists.CartClickListener

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.wordpress.R

class ProductListAdapter protected constructor() :
    PagingDataAdapter<ProductItem, RecyclerView.ViewHolder>(PostListAdapter.PostDiffCallback) {

    /**
     * Finds its child views once when the holder is created, so later binds only set values and
     * listeners on these cached references.
     */
    class ProductViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val tv_stock: TextView = itemView.findViewById(R.id.tv_stock)
        val rl_cart: RelativeLayout = itemView.findViewById(R.id.rl_cart)
        val tv_rating_count: TextView = itemView.findViewById(R.id.tv_rating_count)
        val rb_product_rating: RatingBar = itemView.findViewById(R.id.rb_product_rating)
        val iv_add_to_cart: ImageView = itemView.findViewById(R.id.iv_add_to_cart)
        val iv_minus: ImageView = itemView.findViewById(R.id.iv_minus)
        val iv_plus: ImageView = itemView.findViewById(R.id.iv_plus)
        val tv_cart: TextView = itemView.findViewById(R.id.tv_cart)
        val cv_post_percentage: CardView = itemView.findViewById(R.id.cv_post_percentage)
        val tv_discount_percent: TextView = itemView.findViewById(R.id.tv_discount_percent)
        val tvDescription: TextView = itemView.findViewById(R.id.postDescView)
        val tvDate: TextView = itemView.findViewById(R.id.postDateView)
        val postImageView: ImageView = itemView.findViewById(R.id.postImageView)
        val cardView: CardView = itemView.findViewById(R.id.postCardView)
        val clProductImage: ConstraintLayout = itemView.findViewById(R.id.cl_product_image)
        val gridItem: RelativeLayout = itemView.findViewById(R.id.grid_view_items)
        val starView: ImageView = itemView.findViewById(R.id.img_post_star)
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the returned
     * holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_product_list, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // onCreateViewHolder only ever creates ProductViewHolder, so this cast holds for every
        // holder this adapter receives.
        val viewHolder = holder as ProductViewHolder
        val item = getItem(position) as ProductItem
        // A new listener is set on each bind so that a recycled row reports the item now at this
        // position, not the one it showed before.
        viewHolder.gridItem.setOnClickListener(DashboardPostClickListener(0, this, item))
        val description = item.description
        if (description != null) {
            // The description's HTML markup is rendered into styled text, with compact spacing
            // between block elements.
            viewHolder.tvDescription.text = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
        }
        // Both branches set visibility so a recycled row never keeps the previous item's star;
        // GONE also drops the star's space from the layout.
        if (item.isActive) {
            viewHolder.starView.visibility = View.VISIBLE
        } else {
            viewHolder.starView.visibility = View.GONE
        }
        viewHolder.rl_cart.setOnClickListener(CartClickListener())
        // Apply the item's aspect ratio to the image, square when none is given
        val constraintSet = ConstraintSet()
        // clone copies the layout's current constraints, so only the image ratio is changed here;
        // for example "16:9" makes the image height nine sixteenths of its width.
        constraintSet.clone(viewHolder.clProductImage)
        // A null ratio becomes an empty string, so null and "" both take the square branch.
        val ratio = item.aspectRatio ?: ""
        if (ratio.length > 0) {
            constraintSet.setDimensionRatio(viewHolder.postImageView.id, ratio)
        } else {
            constraintSet.setDimensionRatio(viewHolder.postImageView.id, "1:1")
        }
        // The edits live only in the ConstraintSet until applyTo writes them back to the layout.
        constraintSet.applyTo(viewHolder.clProductImage)
    }
}
