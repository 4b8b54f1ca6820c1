package app.pages

import app.model.PageInfo
import java.util.ArrayList

/**
 * One block of page content; which fields are used depends on type.
 */
class ContentItem {
    var link: String? = null
    var linkText: String? = null
    var description: String? = null
    var title: String? = null
    var caption: String = ""
    var bold: Boolean = false
    val nodes: ArrayList<PageNode> = ArrayList<PageNode>()
    var imageUrl: String? = null
    var visible: Boolean = true
    var url: String? = null
    var imageShape: String? = null
    var imageRatio: String? = null
    var tags: ArrayList<PageInfo> = ArrayList()
    /**
     * Defaults to TEXT until a parser sets it.
     */
    var type: ItemType = ItemType.TEXT
    var relatedPages:ArrayList<PageInfo> = ArrayList<PageInfo>()
    var pages:ArrayList<PageInfo> = ArrayList<PageInfo>()
    val items:ArrayList<Any> = ArrayList<Any>()
    /**
     * Always 2; it cannot be changed after creation.
     */
    val columns:Int = 2

    // A post heading's fields under the names the post observer gives them (the detail screen
    // fills the same slots: date in description, author in link, categories in pages, centre
    // crop of the featured image in bold).
    var date: String?
        get() = description
        set(value) { description = value }
    var authorName: String?
        get() = link
        set(value) { link = value }
    var categories: ArrayList<PageInfo>
        get() = pages
        set(value) { pages = value }
    var centerCrop: Boolean
        get() = bold
        set(value) { bold = value }
    var isSticky: Boolean = false

    enum class ItemType  {
        TITLE,
        HEADING,
        TEXT,
        IMAGE,
        GALLERY,
        GALLERYPOSTS,
        CODE,
        BUTTON,
        SPACER,
        SEPARATOR,
        DATE,
        FEATURE_IMAGE,
        POST_HEADING,
        TAG_LIST,
        WEBVIEW,
        VIDEO,
        YOUTUBE_VIDEO,
        FACEBOOK_VIDEO,
        VIMEO_VIDEO,
        ATTRIBUTES,
        BANNERADS,
        CUSTOMADS
    }
}
