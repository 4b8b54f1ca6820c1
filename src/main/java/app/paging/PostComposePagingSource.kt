/*
 * Loads posts twenty at a time for a Paging 3 pager and turns each one into a WidgetSettings card
 * model. Each load writes the page number into queryMap and calls fetchPosts through safeApiCall
 * with the offline map and repository. Every post's title, content, excerpt, date, image, author,
 * tags and terms are copied onto the card, together with display flags read from the ApiData
 * singleton. Keys are page numbers starting at 1, and a network failure on the first page is
 * reported to the ListStateCallbacks listener.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.safeApiCall
import app.error.EmptyPageError
import app.callbacks.ListStateCallbacks
import app.model.PageInfo
import app.product.ui.WidgetSettings
import app.repository.fetchPosts
import app.repository.PostListRepository
import app.result.Result
import app.utility.Utils
import app.utility.decodeHtml
import app.utility.intToBoolean
import com.obvomex.wordpress.network.ApiData
import com.obvomex.wordpress.network.models.postDetailResponse.Author

class PostComposePagingSource(
    private val repository: PostListRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val listener: ListStateCallbacks,
    private val showExcerpt: Boolean,
    private val offlineMap: HashMap<String, Any>
) : PagingSource<Int, WidgetSettings>() {

    /**
     * Refresh always restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, WidgetSettings>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WidgetSettings> {
        return try {
            val loadPage = params.key ?: 1

            // These two values are read once per load and applied to every card on the page; if
            // ApiData has no instance the !! throws and the catch below turns it into a load
            // error.
            val autoPlayImageSlider = ApiData.instance!!.currentPage

            val showBorder = ApiData.instance!!.perPage

            // queryMap is changed in place, so the caller's map keeps these values.
            queryMap["per_page"] = 20
            queryMap["page"] = loadPage

            when (val response = safeApiCall {
                fetchPosts(
                    offlineMap,
                    repository,
                    apiUrl,
                    queryMap
                )
            }) {
                is Result.Success -> {
                    val postsList = response.value
                    val widgetSettingsList: MutableList<WidgetSettings> = arrayListOf()
                    val localWidgetSettingsList: MutableList<WidgetSettings> = arrayListOf()
                    if (postsList != null) {
                        for (post in postsList) {
                            val widgetSettings = WidgetSettings()
                            // Titles, bodies and excerpts all go through decodeHtml before
                            // display.
                            widgetSettings.name = decodeHtml(post.title?.rendered)
                            if (post.content != null)
                                // An empty rendered body becomes "" without decoding, and a null
                                // content leaves heading at its default.
                                widgetSettings.heading =
                                    if (post.content.rendered.isNotEmpty()) decodeHtml(
                                        post.content.rendered
                                    ) else ""
                            widgetSettings.label = post.id.toString()
                            // This block runs after heading is set, so it can clear it again. With
                            // excerpts hidden, or with an excerpt whose rendered text is empty,
                            // both placeholder and heading are blanked. A null excerpt with
                            // excerpts shown leaves both as they were.
                            if (showExcerpt) {
                                if (post.excerpt != null) {
                                    if (post.excerpt.rendered.isNullOrEmpty()) {
                                        widgetSettings.placeholder = ""
                                        widgetSettings.heading = ""
                                    } else
                                        widgetSettings.placeholder = decodeHtml(post.excerpt.rendered)
                                }
                            } else {
                                widgetSettings.placeholder = ""
                                widgetSettings.heading = ""
                            }
                            widgetSettings.subtitle =
                                Utils.formatDate(post.date, "d MMM yyyy")
                            // The image falls back in order: featured_image_src, then source_url,
                            // then "".
                            if (post.featured_image_src.isNullOrEmpty()
                            ) {
                                if (post.source_url.isNullOrEmpty()) {
                                    widgetSettings.url = ""
                                } else {
                                    widgetSettings.url = post.source_url
                                }
                            } else {
                                widgetSettings.url = post.featured_image_src
                            }
                            // Only an explicit true marks the card active; null or false both give
                            // false.
                            widgetSettings.isActive =
                                post.sticky == true
                            widgetSettings.autoplay =
                                intToBoolean(autoPlayImageSlider)
                            widgetSettings.showBorder =
                                intToBoolean(showBorder)
                            widgetSettings.showShadow = false
                            widgetSettings.caption = post.link

                            // Author, tags and terms are filled only when embedded data came with
                            // the post.
                            if (post._embedded != null) {
                                // Only the first listed author's name is used.
                                if (post._embedded!!.author != null && !post._embedded!!.author.isEmpty()) {
                                    val author = post._embedded!!.author[0]
                                    widgetSettings.description = author.name
                                }

                                val tagList: ArrayList<PageInfo> = ArrayList<PageInfo>()
                                var isTagAvailable = false
                                // Scans every term group and keeps only entries whose taxonomy is
                                // post_tag, so groups [[category A], [tag B, tag C]] give items B
                                // and C.
                                if (post._embedded != null) {
                                    if (post._embedded!!.wp_term != null) {
                                        for (wpTagList in post._embedded!!.wp_term) {
                                            for (wpTag in wpTagList) {
                                                if (wpTag.taxonomy == "post_tag") {
                                                    val page = PageInfo()
                                                    page.id = wpTag.id.toString()
                                                    page.name = wpTag.name
                                                    tagList.add(page)
                                                    isTagAvailable = true
                                                }
                                            }
                                        }

                                        // When no tag is found, items keeps its default instead of
                                        // getting an empty list.
                                        if (isTagAvailable) {
                                            widgetSettings.items = tagList
                                        }
                                    }
                                }
                                if (post._embedded != null) {
                                    if (post._embedded!!.wp_term != null) {
                                        // Unlike the tag scan, this takes every term of the first
                                        // group whatever its taxonomy; with the example above it
                                        // gives A only.
                                        if (post._embedded!!.wp_term != null && post._embedded!!.wp_term[0] != null) {
                                            val selectedItems: ArrayList<PageInfo> =
                                                ArrayList<PageInfo>()
                                            val wpTerms = post._embedded!!.wp_term[0]
                                            for (wpTerm in wpTerms!!) {
                                                val selectedPageInfo = PageInfo()
                                                selectedPageInfo.name = wpTerm.name
                                                selectedPageInfo.id = wpTerm.id.toString()
                                                selectedItems.add(selectedPageInfo)
                                            }
                                            widgetSettings.selectedItems = selectedItems
                                        }
                                    }
                                }
                            }

                            // Listing-page display options come from the theme settings; when any
                            // link in this chain is null, the three fields below keep their
                            // WidgetSettings defaults.
                            val postSettings =
                                ApiData.instance!!.defaultData?.theme?.app_settings?.post_settings
                            if (postSettings != null) {
                                // True only for the value 1; null or any other number gives false.
                                widgetSettings.showLabel =
                                    postSettings.showCenterCropImagesOnPostListingPage != null && postSettings.showCenterCropImagesOnPostListingPage == 1
                                // Missing values fall back to "soft_corner" and "1:1".
                                widgetSettings.cornerStyle =
                                    postSettings.imageShapeOnPostListingPage ?: "soft_corner"
                                widgetSettings.aspectRatio =
                                    postSettings.imageRatioOnPostListingPage ?: "1:1"
                            }
                            widgetSettingsList.add(widgetSettings)
                        }
                    }

                    localWidgetSettingsList.addAll(widgetSettingsList)

                    var prevKey: Int? = if (loadPage == 1) null else loadPage - 1
                    // A page with fewer than 20 posts is treated as the last one. Page 2 with 20
                    // posts gives prevKey 1 and nextKey 3, while 7 posts give nextKey null.
                    var nextKey: Int? =
                        if (postsList!!.isEmpty() || postsList.size < 20) null else loadPage + 1

                    LoadResult.Page(
                        data = localWidgetSettingsList,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )
                }

                is Result.Failure -> {
                    // On the first page a network error both notifies the listener and returns
                    // EmptyPageError, instead of the generic exception used for every other
                    // failure.
                    if (response.isNetworkError && loadPage == 1) {
                        listener.onNetworkError()
                        LoadResult.Error(EmptyPageError())
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                    }
                }
            }

        } catch (e: Exception) {
            // Exceptions are printed to standard error and returned as a load error, so they never
            // propagate to the pager.
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
