/*
 * Fills the available space with a clickable box and centers a fixed-size image in it. The image
 * is the timeout image when showsIcon is true and the no-internet image otherwise. A tap on either
 * the box or the image refreshes productList and then calls refreshAll, but only when the view has
 * a listener.
 */
package app.product.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import com.obvomex.baselibrary.custompost.AMSProductListComposeView

/**
 * Full-size clickable box with a centered clickable image; both clicks refresh the product list.
 */
@Suppress("FunctionNaming")
@Composable
fun ProductListItemContent(
    view: AMSProductListComposeView,
    showsIcon: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = ProductListDisposeAction(view))
    ) {
        // The image's own clickable handles taps on the image, so the box's action covers only the
        // area around it.
        Image(
            painter = painterResource(
                id = if (showsIcon) ThemeColors.getTimeoutImageRes() else ThemeColors.getNoInternetImageRes()
            ),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.Center)
                .width(218.dp)
                .height(119.8.dp)
                .clickable(onClick = ProductListDismissAction(view))
        )
    }
}
