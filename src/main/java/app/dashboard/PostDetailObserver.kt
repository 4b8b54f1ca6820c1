/*
 * Turns a post-detail result into content for the page detail view, driven by the post_settings
 * flags in the fragment's defaultData. On a non-empty success, the first post is either opened by
 * URL or built natively into an ItemCache with title, featured image, HTML content and an optional
 * tag list. The cache is then set on the detail view and refreshed, and related posts may be
 * requested. An empty success shows the error view. A network failure shows it only while no
 * content is loaded.
 */
package app.dashboard

import app.common.openFragment
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.extensions.hasItems
import app.extensions.toBoolean
import app.extensions.toDisplayText
import app.model.PageInfo
import app.pages.ContentItem
import app.pages.ItemCache
import app.result.Result
import app.utility.Utils
import com.obvomex.wordpress.network.models.postDetailResponse.PostDetailResponse

class PostDetailObserver(private val fragment: PageDetailFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null emission returns before the loader is hidden.
        val d = value as Result<*>? ?: return
        fragment.hideLoader()
        if (d is Result.Success<*>) {
            fragment.binding.ivTimeout.visibility = View.GONE
            // Runs on every success, including an empty response, before the error view may be
            // shown.
            fragment.binding.detailView.clearState()
            (d.value as PostDetailResponse?).let { data ->
                if (!data.isNullOrEmpty()) {
                    //Handling webview interface
                    val itemCache = ItemCache()
                    // If post_settings is missing, no items are added, but the empty cache is
                    // still set on the view further down.
                    fragment.defaultData!!.theme?.app_settings?.post_settings?.let { postSettings ->
                        postSettings.enable_web_view_interface_bool?.toBoolean()!!.let { usePageDetailWebView ->
                            if (usePageDetailWebView) {
                                // The web-view setting replaces native rendering: the first post's
                                // link opens in BlogDetailUrlFragment, and the cache stays empty.
                                val blogDetailUrlFragment = BlogDetailUrlFragment()
                                blogDetailUrlFragment.arguments = Bundle().apply {
                                    putString("url", data[0].link)
                                }
                                fragment.openFragment(blogDetailUrlFragment)
                            } else {
                                //title
                                val titleItem = ContentItem()
                                titleItem.type = ContentItem.ItemType.POST_HEADING
                                // Only the first post is rendered, even when the response holds
                                // several.
                                titleItem.title = data[0].title?.rendered.toDisplayText()

                                //date
                                postSettings.show_publish_date?.toBoolean()!!.let {
                                    if (it) {
                                        // The pattern gives the day without a leading zero, an
                                        // abbreviated month name and a four-digit year.
                                        titleItem.date = Utils.formatDate(data[0].date, "d MMM yyyy")
                                    }
                                }

                                //author_name
                                postSettings.show_author?.toBoolean()!!.let {
                                    if (it) {
                                        // Only the first embedded author's name is used, and only
                                        // when the author list has items.
                                        data[0]._embedded?.author?.let { author ->
                                            if (author.hasItems()) {
                                                titleItem.authorName = author[0].name
                                            }
                                        }
                                    }
                                }

                                //category
                                postSettings.show_categories?.toBoolean()!!.let {
                                    if (it) {
                                        // Categories come only from the first term group; each
                                        // term's numeric id is stored as a string.
                                        data[0]._embedded?.wp_term?.get(0)?.let {
                                            val categories = ArrayList<PageInfo>()
                                            for (category in it) {
                                                val pageInfo = PageInfo()
                                                pageInfo.name = category.name
                                                pageInfo.id = category.id.toString()
                                                categories.add(pageInfo)
                                            }
                                            titleItem.categories = categories
                                        }
                                    }
                                }

                                //sticky
                                titleItem.isSticky = data.first().sticky ?: false

                                // The title, image, content and tag items go in at indices 0, 1, 2
                                // and 3 in that order.
                                itemCache.addItem(0, titleItem)

                                //featured image
                                val mainImageItem = ContentItem()
                                mainImageItem.type = ContentItem.ItemType.IMAGE
                                // A missing featured image becomes an empty URL; shape and ratio
                                // fall back to "soft_corner" and "2:1".
                                mainImageItem.imageUrl = data[0].featured_image_src ?: ""
                                mainImageItem.imageShape = fragment.defaultData!!.theme?.app_settings?.post_settings?.imageShapeOnPostDetailPage ?: "soft_corner"
                                mainImageItem.imageRatio = fragment.defaultData!!.theme?.app_settings?.post_settings?.imageRatioOnPostDetailPage ?: "2:1"
                                // Center crop is on only when the setting converts to 1; null or
                                // any other value leaves it off.
                                mainImageItem.centerCrop = fragment.defaultData!!.theme?.app_settings?.post_settings?.showCenterCropImagesOnPostDetailPage?.toInt() == 1
                                itemCache.addItem(1, mainImageItem)

                                //content html
                                val htmlItem = ContentItem()
                                htmlItem.type = ContentItem.ItemType.WEBVIEW
                                // The raw rendered HTML is passed unchanged to the WEBVIEW item;
                                // null content becomes an empty string.
                                htmlItem.title = data[0].content?.rendered ?: ""
                                itemCache.addItem(2, htmlItem)

                                //tags
                                postSettings.show_tags?.toInt()!!.let {
                                    // Unlike the other flags read with toBoolean, the tags flag is
                                    // compared with 1 as an Int.
                                    if (it == 1) {
                                        data[0]._embedded?.wp_term?.let { tags ->
                                            val pageTags = ArrayList<PageInfo>()
                                            var hasTags = false
                                            // Tags are gathered from every term group and kept
                                            // only when their taxonomy is "post_tag". For example,
                                            // the groups [category A] and [tag B, tag C] give the
                                            // tags B and C.
                                            for (taxonomy in tags) {
                                                for (tag in taxonomy) {
                                                    if (tag.taxonomy == "post_tag") {
                                                        hasTags = true
                                                        val pageTag = PageInfo()
                                                        pageTag.id = tag.id.toString()
                                                        pageTag.name = tag.name
                                                        pageTags.add(pageTag)
                                                    }
                                                }
                                            }
                                            // The tag item is added only when at least one tag
                                            // matched, so a post without tags ends at index 2.
                                            if (hasTags) {
                                                val tagsItem = ContentItem()
                                                tagsItem.type = ContentItem.ItemType.TAG_LIST
                                                tagsItem.tags = pageTags

                                                itemCache.addItem(3, tagsItem)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This runs whether or not the native items were built, so the web-view branch
                    // sets an empty cache here.
                    fragment.binding.detailView.setViewAdapter(itemCache)
                    fragment.binding.detailView.refresh()

                    //if related posts is enabled at app level
                    fragment.defaultData!!.theme?.app_settings?.post_settings?.let { postSettings ->
                        if (Utils.isNetworkAvailable(fragment.requireContext()) &&
                            postSettings.show_related_posts?.toInt()!! == 1
                        ) {
                            // Related posts load only when the network is available and
                            // show_related_posts is 1. The publish-date flag for listings defaults
                            // to 0 when absent.
                            fragment.loadRelatedPosts(data[0], postSettings.show_publish_date_for_listing?.toInt() ?: 0)
                        }
                    }
                } else {
                    //no data present for post detail
                    fragment.binding.detailView.showError(false)
                }
            }
        } else if (d is Result.Failure) {
            if (d.isNetworkError) {
                // A network failure shows the error only while isContentLoaded is false, so
                // content already on screen stays visible. Other failures are ignored.
                if (!fragment.isContentLoaded) {
                    fragment.binding.detailView.showError(false)
                }
            }
        }
    }
}
