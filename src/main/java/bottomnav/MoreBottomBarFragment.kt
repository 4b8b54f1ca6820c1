/*
 * Draws the "More" screen as a Compose grid inside the fragment's view. The provider supplies the
 * items and the config once, when the view is created, so both must be set before then. Later
 * changes show only when the view is recreated. Colours are resolved before composing, and missing
 * ones fall back to transparent or unspecified. Each tap passes the item and its index in the
 * provider's list to the listener.
 */
package bottomnav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.theme.ThemeColors
import coil.compose.AsyncImage

/**
 * The "More" tab: the bottom bar's items past its fifth slot, as a grid (or a list when the grid
 * is off), drawn from the "More" config; a tap reports the item and its position to the listener.
 */
class MoreBottomBarFragment : Fragment() {
    /**
     * While this is null, taps do nothing.
     */
    var listener: BottomBarCallbacks? = null
    var provider: MoreListProvider? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val items = provider?.moreList.orEmpty()
            val config = provider?.getMoreBottomBar()
            // With the grid on, the config's column count is used but never below 1, so 0 gives 1.
            // With the grid off, or with no config, one column makes a plain list.
            val columns = if (config?.showGridView == true) config.columns.coerceAtLeast(1) else 1
            with(ThemeColors) {
                // Only the first colour of each background model is used.
                val page = config?.pageBackgroundColor?.colors?.firstOrNull()?.toColor() ?: Color.Transparent
                val tile = config?.tileBackgroundColor?.colors?.firstOrNull()?.toColor() ?: Color.Transparent
                val border = config?.tileBorderColor?.toColor() ?: Color.Transparent
                val text = config?.textColor?.toColor() ?: Color.Unspecified
                val icon = config?.iconColor?.toColor()
                // Shape of each icon tile, used for both the clip and the border. 2 gives 8dp
                // rounded corners, 3 gives square corners, and 1, null or any other value gives a
                // circle.
                val shape = when (config?.tileShape) {
                    2 -> RoundedCornerShape(8.dp)
                    3 -> RectangleShape
                    else -> CircleShape
                }
                setContent {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        modifier = Modifier.fillMaxSize().background(page),
                        contentPadding = PaddingValues(16.dp)
                    ) {
                        // index is the item's position in items, and it is passed to the listener
                        // with the item.
                        itemsIndexed(items) { index, item ->
                            Column(
                                Modifier.padding(8.dp).clickable { listener?.onBottomBarItemClick(item, index) },
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Icons show unless the config sets showIcon to false, so no
                                // config still shows them. They show only for items with a
                                // non-empty icon URL.
                                if (config?.showIcon != false && !item.iconUrl.isNullOrEmpty()) {
                                    Box(
                                        Modifier.size(56.dp).clip(shape).background(tile).border(1.dp, border, shape),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The icon is tinted with the config colour only for
                                        // enabled items, and only when that colour is set.
                                        // Otherwise it keeps its own colours.
                                        AsyncImage(
                                            model = item.iconUrl,
                                            contentDescription = null,
                                            modifier = Modifier.size(28.dp),
                                            colorFilter = if (item.enabled && icon != null) ColorFilter.tint(icon) else null
                                        )
                                    }
                                }
                                // Labels likewise show unless showText is false. A null label
                                // shows as empty text.
                                if (config?.showText != false) {
                                    Text(item.label ?: "", color = text, maxLines = 1)
                                }
                            }
                        }
                    }
                }
            }
        }
}
