/*
 * Maps a category to its id as text, so id 42 gives "42".
 */
package app.dashboard

import com.obvomex.wordpress.network.models.asyncDashboard.Category

internal object CategoryIdMapper :
    Function1<Category, String> {

    override fun invoke(p1: Category): String {
        return p1.id.toString()
    }
}
