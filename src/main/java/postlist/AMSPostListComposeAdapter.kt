/*
 * Shows paged WidgetSettings items in a RecyclerView, each row one ComposeView recomposed with its
 * post on every bind. PostCard builds one card modifier and image slot, then arranges them as a
 * column or row by isGrid, with PostText giving the text lines.
 */
package postlist

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.product.ui.WidgetSettings
import app.theme.ThemeColors
import app.theme.UiUtils.parseAspectRatio
import coil.compose.rememberAsyncImagePainter

/**
 * Paged post cards of a post list, as a grid card (image over text) or a list row (image beside
 * text); a tap hands the post to [onItemClick].
 */
class AMSPostListComposeAdapter(
    private val context: Context,
    private val isGrid: Boolean,
    private val onItemClick: (WidgetSettings) -> Unit
) : PagingDataAdapter<WidgetSettings, AMSPostListComposeAdapter.PostHolder>(PostDiff) {

    class PostHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)

    /**
     * viewType is ignored and the adapter's context is used, so every row gets an identical, empty
     * ComposeView until it is bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostHolder =
        PostHolder(ComposeView(context))

    override fun onBindViewHolder(holder: PostHolder, position: Int) {
        /**
         * PagingDataAdapter gives null for a placeholder position that hasn't loaded yet; the bind
         * is then skipped and the recycled view keeps whatever content it last showed.
         */
        val post = getItem(position) ?: return
        holder.composeView.setContent { PostCard(post) }
    }

    @Composable
    private fun PostCard(post: WidgetSettings) {
        // Only cornerStyle "soft_corner" rounds by 10 dp; anything else, null included, is square.
        // One shape serves background, border and image clip so they line up.
        val shape = RoundedCornerShape(if (post.cornerStyle == "soft_corner") 10.dp else 0.dp)
        val scale = if (post.showLabel) ContentScale.Crop else ContentScale.Fit
        // Padding comes first, so the 6 dp is an outer margin that is neither clickable nor
        // painted.
        val cardModifier = Modifier
            .fillMaxWidth()
            .padding(6.dp)
            .clickable { onItemClick(post) }
            .background(ThemeColors.cardBackgroundColor, shape)
            .let { if (post.showBorder) it.border(1.dp, ThemeColors.borderColor, shape) else it }
        val image: @Composable (Modifier) -> Unit = { modifier ->
            if (!post.url.isNullOrEmpty()) {
                // Width comes from the caller's modifier (full width in grid, 110 dp in list) and
                // height from the ratio parsed from post.aspectRatio, "1:1" when null; a null or
                // empty url draws no image.
                Image(
                    painter = rememberAsyncImagePainter(post.url),
                    contentDescription = null,
                    contentScale = scale,
                    modifier = modifier
                        .aspectRatio((post.aspectRatio ?: "1:1").parseAspectRatio())
                        .clip(shape)
                )
            }
        }
        if (isGrid) {
            Column(cardModifier) {
                image(Modifier.fillMaxWidth())
                PostText(post)
            }
        } else {
            Row(cardModifier) {
                image(Modifier.width(110.dp))
                PostText(post)
            }
        }
    }

    @Composable
    private fun PostText(post: WidgetSettings) {
        Column(Modifier.padding(8.dp)) {
            Text(post.name, fontSize = 14.sp, color = ThemeColors.textPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // Null and empty parts are dropped before joining, so subtitle "News" with an empty
            // description gives "News", both set give "News · Today", and neither set hides the
            // line.
            val byline = listOfNotNull(post.subtitle, post.description).filter { it.isNotEmpty() }.joinToString(" · ")
            if (byline.isNotEmpty()) {
                Text(byline, fontSize = 11.sp, color = ThemeColors.secondaryTextColor, modifier = Modifier.padding(top = 4.dp))
            }
            if (!post.placeholder.isNullOrEmpty()) {
                Text(
                    post.placeholder!!, fontSize = 12.sp, color = ThemeColors.secondaryTextColor, maxLines = 3,
                    overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 4.dp)
                )
            }
        }
    }

    /**
     * Two posts with the same label count as the same item even if other fields differ; contents
     * compare by reference, so a fresh but equal instance still counts as changed and is rebound.
     */
    private object PostDiff : DiffUtil.ItemCallback<WidgetSettings>() {
        override fun areItemsTheSame(oldItem: WidgetSettings, newItem: WidgetSettings) = oldItem.label == newItem.label
        override fun areContentsTheSame(oldItem: WidgetSettings, newItem: WidgetSettings) = oldItem === newItem
    }
}
