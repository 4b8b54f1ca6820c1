/*
 * Android view that inflates the my-apps layout into itself, binds its child views and connects a
 * paging list adapter to a RecyclerView. Clicks, search edits and editor actions go to listener
 * objects that receive this view. The adapter's load states switch the screen between the list, a
 * progress bar and a timeout layout. App clicks read the callback object at click time, so it can
 * be supplied through setListener after construction.
 */
package com.obvomex.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.wordpress.R
import app.myapps.ActionClickListener
import app.myapps.AppGridAdapter
import app.myapps.AppListAdapter
import app.myapps.MultiClickListener
import app.myapps.MyAppsListener
import app.myapps.ProgressVisibilityLambda
import app.myapps.SearchEditorActionListener
import app.myapps.SearchTextWatcher
import app.product.ui.DialogActionClickListener
import app.product.ui.ViewActionClickListener
import app.product.ui.ViewToggleClickListener

class AMSMyAppsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet,
) :
    ConstraintLayout(context, attrs) {

    /**
     * Used by setupAdapters; it is declared nullable but is assigned from a non-null constructor
     * parameter.
     */
    private val viewContext: Context? = context
    /**
     * Exposed as a Java field so other classes can read and write it directly; it starts at
     * DEFAULT_MODE.
     */
    @JvmField var viewMode: Int = DEFAULT_MODE
    @JvmField var listener: MyAppsListener? = null

    /**
     * Values for viewMode; only DEFAULT_MODE is used in this class.
     */
    companion object {
        const val MODE_NONE = 0
        const val DEFAULT_MODE = 1
    }


    /**
     * Assigned in setupAdapters; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainListAdapter: AppListAdapter
    lateinit var mainGridAdapter: AppGridAdapter
    lateinit var recyclerMyApps: RecyclerView
    lateinit var gridView: ImageView
    lateinit var searchText: EditText
    lateinit var progressBar: ProgressBar
    private lateinit var skip: TextView
    private lateinit var logOut: TextView
    private lateinit var create: TextView
    lateinit var closeSearch: ImageView
    private lateinit var linearTimeout: LinearLayout

    /**
     * Order matters: child views must be found before setupAdapters, which sets the RecyclerView's
     * adapter, and the adapter must exist before the extra load-state listener is added.
     */
    init {
        fitsSystemWindows = true
        // Inside with(context), getSystemService resolves on the context, but findViewById has no
        // Context version and resolves on this view, searching the newly inflated children.
        with(context) {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is true, so the layout's views become children of this ConstraintLayout
            // itself.
            inflater.inflate(R.layout.ams_my_apps, this@AMSMyAppsView, true)
            recyclerMyApps = findViewById(R.id.recycler_my_apps)
            gridView = findViewById(R.id.img_grid_view)
            searchText = findViewById(R.id.edt_search)
            progressBar = findViewById(R.id.progress_bar)
            skip = findViewById(R.id.txt_skip)
            logOut = findViewById(R.id.txt_logout)
            create = findViewById(R.id.txt_create)
            closeSearch = findViewById(R.id.img_close)
            linearTimeout = findViewById(R.id.ll_timeout)

            setupAdapters()
            listener?.showProgress()
            // A second load-state listener on the same adapter; it runs alongside the
            // handleLoadStates listener from setupAdapters on each state change.
            mainListAdapter.addLoadStateListener(ProgressVisibilityLambda(this@AMSMyAppsView))
            gridView.setOnClickListener(MultiClickListener(this@AMSMyAppsView, 0))
            searchText.setOnEditorActionListener(SearchEditorActionListener(this@AMSMyAppsView))
            skip.setOnClickListener(ActionClickListener(this@AMSMyAppsView, 0))
            logOut.setOnClickListener(ViewActionClickListener(this@AMSMyAppsView, 1))
            create.setOnClickListener(DialogActionClickListener(this@AMSMyAppsView, 1))
            searchText.addTextChangedListener(SearchTextWatcher(this@AMSMyAppsView))
            closeSearch.setOnClickListener(ViewToggleClickListener(this@AMSMyAppsView, 1))
        }
    }

    // Shows the list, the progress bar or the timeout layout for the current refresh state.
    fun handleLoadStates(loadStates: CombinedLoadStates) {
        // Only the source refresh state is examined, so append and prepend loading never change
        // these views; the when covers all three LoadState subclasses.
        when (loadStates.source.refresh) {
            is LoadState.NotLoading -> {
                this.linearTimeout.visibility = View.GONE
                this.recyclerMyApps.visibility = View.VISIBLE
                this.progressBar.visibility = View.GONE
            }
            is LoadState.Loading -> {
                this.linearTimeout.visibility = View.GONE
                this.progressBar.visibility = View.VISIBLE
                this.recyclerMyApps.visibility = View.GONE
            }
            is LoadState.Error -> {
                // The listener is told before the timeout layout appears; with no listener, only
                // the visibility changes happen.
                this.listener?.showEmptyState()
                this.progressBar.visibility = View.GONE
                this.linearTimeout.visibility = View.VISIBLE
                this.recyclerMyApps.visibility = View.GONE
            }
        }
    }

    fun setListener(amsMyAppListener: MyAppsListener) {
        listener = amsMyAppListener
    }

    fun setupAdapters() {
        // The click lambda reads listener when an app is clicked, not when the adapter is built,
        // so a listener set later through setListener still receives the call.
        mainListAdapter =
            AppListAdapter(viewContext!!) { listener?.onAppClicked(it) }
        this.mainListAdapter.addLoadStateListener { handleLoadStates(it) }
        this.recyclerMyApps.layoutManager = LinearLayoutManager(context)
        this.recyclerMyApps.adapter = mainListAdapter
    }
}
