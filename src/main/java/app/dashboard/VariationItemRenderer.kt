/*
 * Binds one attribute row for ProductDetailFragment. It colours the label with the fragment's text
 * colour, passes the attribute name to Translator.translate and puts the returned text in the
 * label. It then fills the row's ComposeView with the fragment's options for that attribute. Names
 * that are neither Int nor String become an empty label.
 */
package app.dashboard

import android.widget.TextView
import app.glue.ColorUtils
import app.translation.Translator
import com.obvomex.wordpress.R
import com.obvomex.wordpress.network.models.asyncDashboard.Attribute

internal class VariationItemRenderer(
    private val fragment: ProductDetailFragment
) : (Int, Attribute, List<*>, android.view.View) -> Unit {

    override fun invoke(
        position: Int,
        item: Attribute,
        items: List<*>,
        view: android.view.View
    ) {

        val variationTitle =
            view.findViewById<TextView>(R.id.tv_variation_label)

        val chipGroup =
            view.findViewById<androidx.compose.ui.platform.ComposeView>(R.id.compose_view)

        variationTitle.setTextColor(
            ColorUtils.toArgb(fragment.colorText)
        )

        Translator.translate(
            when (item.name) {
                is Int -> item.name.toString()
                is String -> item.name.toString()
                else -> ""
            }
        ) { variationTitle.text = it }

        chipGroup.setContent {
            fragment.renderAttributeOptions(
                item
            )
        }
    }
}
