/*
 * Tree node for page content that holds only a mutable list of child nodes.
 */
package app.pages

import java.util.ArrayList

class PageNode {
    val children: ArrayList<PageNode> = ArrayList()
}
