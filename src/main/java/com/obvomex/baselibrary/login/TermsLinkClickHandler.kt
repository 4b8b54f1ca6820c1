package com.obvomex.baselibrary.login

import g2.b_2

// Notifies the listener when the clicked offset falls inside a "TERMS" annotation.
class TermsLinkClickHandler(
    val spans: b_2,
    val view: AMSLoginComposeView
) : (Number) -> Unit {
    override fun invoke(offset: Number) {
        val pos = offset.toInt()
        // Querying a zero-length range at the offset finds only annotations covering that
        // position.
        if (spans.a(pos, pos, "TERMS").firstOrNull() != null) {
            view.listener?.onHomeClick()
        }
    }
}
