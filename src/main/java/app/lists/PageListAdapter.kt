/*
 * Shows pages as rows whose titles are stripped of HTML and passed to b_2.translate, with
 * PageTitleLambda writing the result into the row. Colors come from ThemeColors on each bind. A
 * tap hands the bound page to the selection callback through ItemClickListener.
 */
package app.lists

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.theme.inverseBackground
import app.theme.primaryTextColor
import app.theme.secondaryBorderColor
import app.ui2.ItemClickListener
import app.translation.Translator as b_2
import com.obvomex.wordpress.databinding.LayoutItemPageBinding
import com.obvomex.wordpress.network.models.asyncDashboard.Value

class PageListAdapter(
    private val pagesList: List<Value>,
    private val onPageSelected: (Value) -> Unit
) :
    RecyclerView.Adapter<PageListAdapter.PageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = LayoutItemPageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PageViewHolder(binding)
    }

    override fun getItemCount(): Int = pagesList.size

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pagesList[position]
        // fromHtml(...).toString() drops markup and decodes entities; a null rendered title
        // becomes an empty string.
        b_2.translate(
            Html.fromHtml(page.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString(),
            PageTitleLambda(holder)
        )
        holder.binding.apply {
            // Colors are read again on every bind, so rows bound after a theme change pick up the
            // current values.
            tvPageName.setTextColor(ThemeColors.primaryTextColor.toArgb())
            viewSeperator.setBackgroundColor(ThemeColors.secondaryBorderColor.toArgb())
            container.setBackgroundColor(ThemeColors.inverseBackground.toArgb())
            // The listener gets the page bound here and is replaced on each rebind.
            container.setOnClickListener(ItemClickListener(1, onPageSelected, page))
        }
    }

    class PageViewHolder(val binding: LayoutItemPageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val defaultFlag = 0
        }
    }
}
