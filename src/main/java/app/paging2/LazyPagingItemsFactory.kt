package app.paging2

import kotlin.coroutines.EmptyCoroutineContext
import o4.k0_2
import o4.l0_2
import s0.j_2
import ti.h0_2

object LazyPagingItemsFactory {

    // Default states, the same state instance used for the last two entries
    val pagingConfig: l0_2

    init {
        val loadState = k0_2.c_2(false)
        // The last two arguments share one load-state instance, built from k0_2.c_2(false).
        pagingConfig = l0_2(k0_2.b_2.b, loadState, loadState)
    }

    // Remembers LazyPagingItems for the flow and starts the effects that collect it
    fun rememberPagingItems(
        flow: h0_2<Any>,
        composer: j_2
    ): LazyPagingItems<Any> {
        // Every composer.e group opened here is closed by a matching composer.F, in the same
        // order.
        composer.e(388053246)
        val context = EmptyCoroutineContext
        composer.e(1157296644)
        val changed = composer.H(flow)
        var remembered = composer.f()
        // A new LazyPagingItems is built when the flow changes or when nothing has been remembered
        // yet, so one flow keeps one instance across recompositions.
        if (changed || remembered == j_2.a_2.a) {
            remembered = LazyPagingItems<Any>(flow)
            composer.C(remembered)
        }
        composer.F()
        val pagingItems = remembered as LazyPagingItems<Any>
        // Both effects are keyed on pagingItems, so they restart only when a new instance is
        // remembered.
        s0.l0_2.e(pagingItems, PagingItemsEffect(context, pagingItems, null), composer)
        s0.l0_2.e(pagingItems, CollectPagingItems(context, pagingItems), composer)
        composer.F()
        return pagingItems
    }
}
