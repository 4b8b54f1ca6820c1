/*
 * Action that asks the profile fragment to open a new MyOrdersFragment.
 */
package app.dashboard

import app.common.openFragment

internal class SheetOpener2(private val host: ProfileFragment2) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        host.openFragment(MyOrdersFragment())
    }
}
