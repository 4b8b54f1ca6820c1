/*
 * Runs the product filter screen. It registers itself as listener on the compose filter view and
 * the title bar, and redraws the filter view from the activity-scoped filter view model's item
 * list each time that list changes. On demand it can instead build the tree from the view model's
 * pending raw filter responses. On apply, it turns the selected child options into a query string,
 * stores the query and the items in the shared view model, then goes back. Because that view model
 * is activity-scoped, what is stored here outlives this fragment.
 */
package app.dashboard

import app.common.handleLeftButton
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.common.BaseFragment2
import app.common.BaseRepository
import app.filter.FilterListener
import app.model.PageInfo
import app.repository.ApiRepository2
import app.result.ApiInterface
import app.ui3.TitleBarListener
import app.translation.Translator.translate as translateText
import app.viewmodel.ProductFilterViewModel
import app.viewmodel.ProductListViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.wordpress.R
import com.obvomex.wordpress.databinding.FragmentProductFilterComposeBinding
import com.obvomex.wordpress.network.models.filterSort.FilterResponse
import app.network.ServiceLocator

class ProductFilterFragment : BaseFragment2<ProductListViewModel, FragmentProductFilterComposeBinding, BaseRepository>(), FilterListener, TitleBarListener {
    private val filterViewModel: ProductFilterViewModel by activityViewModels()

    override fun createPresenter(): BaseRepository {
        return ApiRepository2(ServiceLocator.create(apiClient) as ApiInterface)
    }

    override fun getViewModelClass(): Class<ProductListViewModel> {
        return ProductListViewModel::class.java
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProductFilterComposeBinding {
        return FragmentProductFilterComposeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            filterComposeView.setFilterListener(this@ProductFilterFragment)
            amsTitleBar.setTitleBarListener(this@ProductFilterFragment)
            this@ProductFilterFragment.resources.getString(R.string.filter).let {
                amsTitleBar.setTitleBarHeading(it)
            }
            // The untranslated heading is set first so the bar is never blank; when this callback
            // runs, it overwrites the heading with the translated text.
            translateText(this@ProductFilterFragment.resources.getString(R.string.filter)) {
                translated: String -> binding.amsTitleBar.setTitleBarHeading(translated)
            }
        }
        // Tied to the view lifecycle, so updates stop once the view is destroyed. Each emission
        // replaces the whole model with a copied list and rebuilds the content.
        filterViewModel.itemList.observe(viewLifecycleOwner) {
            items -> binding.apply {
                filterComposeView.apply {
                    setFilterModel(items.toMutableList())
                    setupContent()
                }
            }
        }
    }


    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
        handleLeftButton(leftButton, this)
    }

    override fun onSearchTextChanged(text: String) {
    }

    /**
     * Maps each pending FilterResponse to a parent PageInfo that keeps its id and label, with one
     * child per value. For example, a filter whose values have term_id 12 and 15 becomes a parent
     * with two children whose ids are "12" and "15".
     */
    override fun populateFilters() {
        binding.apply {
            // Reads the view model's list directly, without copying it.
            val l_filterItem: ArrayList<FilterResponse> = filterViewModel.pendingItems
            val l_newFilterItems = ArrayList<PageInfo>()
            for (filter in l_filterItem) {
                val l_newFilterResponse = PageInfo()
                l_newFilterResponse.id = filter.id
                l_newFilterResponse.label = filter.label
                val l_children = ArrayList<PageInfo>()
                for (values in filter.values) {
                    val l_newValues = PageInfo()
                    l_newValues.label = values.label
                    l_newValues.id = values.term_id.toString()
                    l_children.add(l_newValues)
                }
                l_newFilterResponse.children = l_children
                l_newFilterItems.add(l_newFilterResponse)
            }
            filterComposeView.apply {
                setFilterModel(l_newFilterItems.toMutableList())
                setupContent()
            }
        }
    }

    /**
     * Builds one "&filter[id]=a,b" segment per parent that has at least one selected child. For
     * example, "color" with 12 and 15 selected, then "size" with 7, gives
     * "&filter[color]=12,15&filter[size]=7". With nothing selected, the query stays "".
     */
    override fun applyFilters(items: List<PageInfo>) {
        val fltString = StringBuilder()

        // Store the filter parameters for the selected option
        var fltQuery = ""
        var selectedOptions = ArrayList<String>()
        // checking item available or not
        for (li in items) {
            // Parents whose count is 0 are skipped even if some of their children are marked
            // selected. Parents that pass must have non-null children.
            if (li.count > 0) {
                // Iterate through the children and add selected elements
                for (children in li.children!!) {
                    if (children.selected) {
                        // A selected child with a null id throws here.
                        selectedOptions.add(children.id!!)
                    }
                }

                // Append this filter to the query accumulated so far
                if (selectedOptions.isNotEmpty()) {
                    // The builder is cleared on every pass, so the query built so far is prefixed
                    // to keep the earlier segments.
                    fltString.append(fltQuery + "&filter[" + li.id + "]=")
                    // The list's toString gives "[12, 15]". Removing the brackets and spaces
                    // leaves "12,15", and this would also drop any spaces inside an id.
                    fltString.append(
                        selectedOptions.toString().replace("[", "").replace("]", "").replace(" ", "")
                    )
                    fltQuery = fltString.toString()
                }
                // Resetting both per parent keeps one filter's selections out of the next.
                fltString.clear()
                selectedOptions.clear()
            }
        }
        // The full item list, unselected entries included, is stored with the query. This happens
        // before navigating back so the result is already in place when the fragment leaves.
        filterViewModel.setGroupedItems(fltQuery, items)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onFilterCleared() {
    }

    override fun onFilterReset() {
    }
}
