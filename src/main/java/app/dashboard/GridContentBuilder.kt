/*
 * Fills a lazy grid scope with six cards, each drawn with the same color.
 */
package app.dashboard

import androidx.compose.foundation.lazy.grid.LazyGridScope

/**
 * Lambda class for grid content builder.
 */
internal class GridContentBuilder(private val color: Long) :
    Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        scope.items(6) { ColorCardComposable(color) }
    }
}
