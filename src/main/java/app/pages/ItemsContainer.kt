/*
 * Composable content that draws a list of PageInfo entries as tappable rounded chips in a wrapping
 * flow row. The row is padded 10 dp left and right, 13 dp top and 15 dp bottom, with 8 between
 * chips. Chip colours and text style come from the AMSCustomPageView, and a tap hands the entry to
 * the view's listener.
 */
package app.pages

import androidx.compose.ui.Modifier
import app.model.PageInfo
import app.ui.FlowRowLayout
import com.obvomex.baselibrary.custompages.AMSCustomPageView
import java.util.ArrayList
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable

class ItemsContainer(val items: ArrayList<PageInfo>, val view: AMSCustomPageView) :
    Function2<Composer, Int, Unit> {

    override fun invoke(p0: Composer, p1: Int) {
        // The body runs unless the changed flags masked with 11 equal 2 while the composer is
        // skipping; in that case the inputs are unchanged and the whole group is skipped. The
        // inner lambda repeats the same test for its own group.
        if ((p1 and 11) != 2 || !p0.skipping) {
            val spacing = 8f
            val alignment = Alignment.Start
            val companion = Modifier
            val margin = 10f
            FlowRowLayout.render(
                companion.padding(margin.dp, 13f.dp, margin.dp, 15f.dp), alignment, spacing, spacing,
                composableLambda(p0, -1800039949, true, { composer: Composer, changed: Int ->
                    if ((changed and 11) != 2 || !composer.skipping) {
                        for (item in items) {
                            // Two spaces on each side pad the chip label, so a title of News gives
                            // "  News  ", and a null title prints as null.
                            val text = "  ${item.title}  "
                            val textColor = Color(view.tagTextColor)
                            Text(
                                text, (
                                    (
                                            Modifier
                                        ).background(Color(view.tagBackgroundColor), RoundedCornerShape(20)).padding(2f.dp)
                                ).clickable {
                                    // Opens the entry as a page, not a post. A null url or title
                                    // throws here, and with no listener set the tap is ignored.
                                    view.alaListener?.openPage(item.url!!, item.title!!, false)
                                }, textColor, 0L
                                , null, null, null, 0L, null, null, 0L,
                                2,
                                false,
                                1,
                                0,
                                null,
                                view.tagTextStyle,
                                composer,
                                0,
                                3120,
                                55288
                            )
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                }),
                p0, 224694, 0
            )
        } else {
            p0.skipToGroupEnd()
        }
    }
}
