/*
 * Inflates the search layout and keeps its title bar and results list. Both are resolved with
 * findViewById and !!, so a missing id throws NullPointerException at construction.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R

/**
 * Binding of res/layout/fragment_search.xml, the search screen with its recent terms.
 */
class FragmentSearchBinding(private val rootView: LinearLayout) : ViewBinding {

    /**
     * Alias of the root, so container and getRoot() return the same LinearLayout.
     */
    val container: LinearLayout = rootView
    val titleBarPosts: AMSTitleBar = rootView.findViewById<AMSTitleBar>(R.id.titleBarPosts)!!
    /**
     * The binding sets no adapter or layout manager on this list.
     */
    val rvSearch: RecyclerView = rootView.findViewById<RecyclerView>(R.id.rvSearch)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchBinding =
            FragmentSearchBinding(inflater.inflate(R.layout.fragment_search, parent, attachToParent) as LinearLayout)
    }
}
