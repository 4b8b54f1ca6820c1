/*
 * Page callbacks plus a handler for a tapped detail item.
 */
package app.pages

interface PageActionListener : PageCallbacks {

    fun onItemClick(detailItem: PageItem)

}
