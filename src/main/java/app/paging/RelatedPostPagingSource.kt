/*
 * Loads pages of related posts from the details repository and turns each post into a
 * WidgetSettings card, skipping the post whose id equals excludeId. Before each request, load
 * writes per_page and page into the caller's queryMap, so that map is changed in place and holds
 * the last requested page. Page keys start at 1, and a response with fewer than 20 posts ends the
 * paging.
 */
package app.paging

import android.text.Html
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.BaseRepository
import app.product.ui.WidgetSettings
import app.repository.DetailsRepository
import app.result.Result
import app.utility.Utils
import com.obvomex.wordpress.network.ApiData

class RelatedPostPagingSource(private val repository: DetailsRepository, private val apiUrl: String,
                              private val queryMap: HashMap<String, Any>, private val excludeId: Int,
                              val includeExcerpt: Boolean):
    PagingSource<Int, WidgetSettings>() {

    /**
     * Refresh always restarts at page 1 and ignores the state's anchor position.
     */
    override fun getRefreshKey(state: PagingState<Int, WidgetSettings>) = 1


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WidgetSettings> {
        return try {
            val page = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = page

            // These are read from the shared ApiData singleton, not from this load; if instance is
            // null, the !! throws and the catch returns LoadResult.Error.
            val currentPage = ApiData.instance!!.currentPage
            val perPage = ApiData.instance!!.perPage

            val response = BaseRepository.safeApiCall { repository.getRelatedPostsContinuation(apiUrl, queryMap) }
            when(response) {
                is Result.Success -> {
                    val data = response.value
                    val finalList = ArrayList<WidgetSettings>()

                    for (datum in data) {
                        val id = datum.id
                        // A post with a null id is never skipped.
                        if(id != null && excludeId  == id)
                            continue

                        val widgetSettings = WidgetSettings()
                        widgetSettings.url = datum.featured_image_src
                        val title = Html.fromHtml(datum.title?.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                        widgetSettings.name = title
                        widgetSettings.tag = datum.date
                        widgetSettings.label = datum.id.toString()
                        widgetSettings.subtitle = Utils.formatDate(datum.date, "d MMM yyyy")
                        widgetSettings.autoplay = currentPage == 1
                        widgetSettings.showBorder = perPage == 1
                        widgetSettings.showShadow = false
                        // Description comes from the first embedded author and stays unset when
                        // there is no author list.
                        if (datum._embedded != null && datum._embedded!!.author != null && !datum._embedded!!.author!!.isEmpty())
                            widgetSettings.description = datum._embedded!!.author!!.get(0).name ?: ""

                        // When includeExcerpt is true but the excerpt is null, placeholder is left
                        // unset; a null or empty rendered excerpt gives "".
                        if (includeExcerpt) {
                            if (datum.excerpt != null) {
                                val isEmptyString = (datum.excerpt!!.rendered == null || datum.excerpt!!.rendered!!.isEmpty())
                                var excerpt = ""
                                if (!isEmptyString) {
                                    excerpt = Html.fromHtml(datum.excerpt!!.rendered
                                            ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                                }
                                widgetSettings.placeholder = excerpt
                            }
                        }else{
                            widgetSettings.placeholder = ""
                        }

                        finalList.add(widgetSettings)
                    }
                    // nextKey is based on the raw response size, counted before the excluded post
                    // is removed: 20 posts with one excluded give 19 cards and still request the
                    // next page, while 19 posts stop the paging.
                    LoadResult.Page(
                        data = finalList,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (data.isNullOrEmpty() || data.size < 20) null else page + 1
                    )
                }
                is Result.Failure -> {
                    // The failure's details are dropped, and a fixed message is returned instead.
                    LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
