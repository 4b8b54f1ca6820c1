/*
 * Maps a category to its name, which is returned as it is.
 */
package app.dashboard

import com.obvomex.wordpress.network.models.asyncDashboard.Category

internal object CategoryNameMapper :
    Function1<Category, String> {

    override fun invoke(p1: Category): String {
        return p1.name
    }
}
