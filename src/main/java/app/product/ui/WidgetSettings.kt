/*
 * Mutable set of display options for one widget, read and written by UI code; the flag callbacks,
 * for instance, write isActive. Every field has a default, so a new instance can be used without
 * setup. It implements Serializable so the whole object can be passed or stored at once.
 */
package app.product.ui

import app.model.PageInfo
import java.io.Serializable

class WidgetSettings : Serializable {
    var heading: String? = null
    var title: String? = null
    var name: String = ""
    var text: String? = null
    var caption: String? = null
    var isSelected: Boolean = false
    var showShadow: Boolean = true
    var tag: String? = null
    var placeholder: String? = null
    var description: String? = null
    var showBorder: Boolean = true
    var showLabel: Boolean = true
    var autoplay: Boolean = true
    var subtitle: String? = null
    /**
     * Java serialization also writes the list elements, so every PageInfo stored here must itself
     * be serializable or writing the settings fails.
     */
    var items: ArrayList<PageInfo>? = null
    var secondaryItems: ArrayList<PageInfo>? = null
    var selectedItems: ArrayList<PageInfo>? = null
    var isExpanded: Boolean = false
    var label: String? = null
    var stamps: Int = 0
    var imageAlign: String = ""
    var fontFamily: String = ""
    var textColor: String = ""
    /**
     * The field is nullable but defaults to an empty string, so readers may see either null or an
     * empty string.
     */
    var backgroundColor: String? = ""
    var visible: Boolean = false
    var pinned: Boolean = false
    var borderColor: String = ""
    var padding: String = ""
    var links: List<Int>? = null
    var columns: Int = 0
    var isLoaded: Boolean = false
    var margin: String = ""
    var iconColor: String? = ""
    var url: String? = ""
    var style: String? = ""
    var isHidden: Boolean = false
    var width: Int = 0
    var height: Int = 0
    var count: Int = 0
    var isRounded: Boolean = false
    var showImage: Boolean = true
    var isFullWidth: Boolean = false
    /**
     * These defaults apply to every new instance. For example, a widget with no configured ratio
     * reports 1:1.
     */
    var cornerStyle: String? = "soft_corner"
    var aspectRatio: String? = "1:1"
    /**
     * The list reference is fixed, but its contents can be changed in place. It starts empty.
     */
    val values: ArrayList<String> = ArrayList()
    var isActive: Boolean = false
    var isSticky: Boolean = false
    /**
     * It starts at -1, which is outside any list's index range and so differs from the first
     * position, 0.
     */
    var selectedIndex: Int = -1
    var gap: Int = 0
    var currencySymbol: String = ""
    var pageIds: List<Int>? = null
    var showTitle: Boolean = false
    var checked: Boolean = false
    val tags: ArrayList<String?> = ArrayList()
    var discountPercent: String = ""
    var suffix: String = ""
    var separator: String = ""
    var maxItems: Int = 0
    var minItems: Int = 0
    var enabled: Boolean = false
    var darkMode: Boolean = false
    var sortOrder: Int = 0
    var webViewEnabled: Boolean = false
    var showCount: Boolean = false
}
